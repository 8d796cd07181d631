/*
 * Collects start-up diagnostics. onAttachBase stamps the start time on the uptime clock. onTaskEnd
 * appends each reported id and logs its duration, at error level with the error on failure.
 */
package com.bytedance.lego.init.monitor

import android.os.SystemClock
import android.util.Log
import java.util.Collections

/** Records when start-up began and each task's run (name, duration, failure) in run order. */
object InitMonitor {
    private const val TAG = "InitMonitor"

    var attachBaseTime = 0L
        private set

    /** Names of the finished tasks and markers, in the order they finished. */
    val finished: MutableList<String> = Collections.synchronizedList(ArrayList())

    fun onAttachBase() {
        attachBaseTime = SystemClock.uptimeMillis()
    }

    fun onTaskEnd(taskId: String, costMillis: Long, error: Throwable?) {
        // InitScheduler calls this from the main thread and from pool threads, hence the
        // synchronized list.
        finished.add(taskId)
        if (error != null) {
            Log.e(TAG, "task $taskId failed after $costMillis ms", error)
        } else {
            Log.d(TAG, "task $taskId done in $costMillis ms")
        }
    }
}
