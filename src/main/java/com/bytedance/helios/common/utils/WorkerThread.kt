/*
 * The lazy builds and starts the thread once, even under concurrent first calls; every caller then
 * shares its one Handler and queue.
 */
package com.bytedance.helios.common.utils

import android.os.Handler
import android.os.HandlerThread

/** The monitor's worker thread, for work kept off the hooked call's thread (reports). */
object WorkerThread {
    private val workerHandler by lazy { Handler(HandlerThread("helios-worker").apply { start() }.looper) }

    @JvmStatic
    fun getHandler(): Handler = workerHandler
}
