/*
 * Reports upload progress on the main thread by polling. Each tracked uuid maps to its latest
 * value, and while any uuid is tracked a runnable hands the whole map to the listener every
 * intervalMillis. Starting to track schedules the poll, updateProgress only changes stored values,
 * and removing the last uuid cancels the poll.
 */
package com.bytedance.lifeservice.crm.uploader

import android.os.Handler
import android.os.Looper

internal class UploadProgressMonitor(val intervalMillis: Long = 1000) {
    var listener: ProgressListener? = null

    val handler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself only while entries remain, and the listener receives the live map, not a
     * copy.
     */
    private val pollTask = object : Runnable {
        override fun run() {
            listener?.onProgress(progressByUuid)
            if (progressByUuid.isNotEmpty()) {
                handler.postDelayed(this, intervalMillis)
            }
        }
    }

    val progressByUuid: MutableMap<String, Long> = mutableMapOf()

    /**
     * Only the first uuid added to an empty map schedules the poll, and later ones join it. Adding
     * a uuid that is already tracked resets its value to 0.
     */
    fun startTracking(videoUUid: String) {
        if (progressByUuid.isEmpty()) {
            handler.postDelayed(pollTask, intervalMillis)
        }
        progressByUuid[videoUUid] = 0L
    }

    fun updateProgress(videoUUid: String, progress: Long) {
        progressByUuid[videoUUid] = progress
    }

    fun stopTracking(videoUUid: String) {
        progressByUuid.remove(videoUUid)

        if (progressByUuid.isEmpty()) {
            handler.removeCallbacks(pollTask)
        }
    }

    companion object

    fun interface ProgressListener {
        fun onProgress(progress: Map<String, Long>)
    }
}
