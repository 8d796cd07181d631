/*
 * Runs work on the main thread through one Handler bound to the main looper.
 */
package com.bytedance.pia.core.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs the task now when on the main thread, else posts it there. */
    @JvmStatic
    fun runOnUiThread(task: Runnable) {
        // On the main thread the task finishes before this returns; elsewhere it is queued behind
        // pending main-thread messages and this returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }
}
