/*
 * Runs posted tasks one at a time, in order, on a single HandlerThread.
 */
package com.bytedance.ruler.utils

import android.os.Handler
import android.os.HandlerThread

/** The engine's background thread: work handed on from other threads (the expression cache's writes and the like). */
object TaskRunner {
    /**
     * The thread starts on the first postDelayed; lazy is synchronized, so it starts only once,
     * and it is never quit.
     */
    private val handler by lazy { Handler(HandlerThread("ruler-task").apply { start() }.looper) }

    @JvmStatic
    fun postDelayed(task: () -> Unit, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }
}
