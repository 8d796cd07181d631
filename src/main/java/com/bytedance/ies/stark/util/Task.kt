/*
 * Sends work to one of three places: an unbounded cached pool for IO, a pool of two threads for
 * other background work, or the main thread's Handler. The lambda overloads serve Kotlin callers,
 * while the Runnable overloads are also static for Java.
 */
package com.bytedance.ies.stark.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The debug tool's threads: one pool for IO, one for other background work, and the main thread.
 */
object Task {

    private val ioExecutor: ExecutorService = Executors.newCachedThreadPool()
    private val executor: ExecutorService = Executors.newFixedThreadPool(2)
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun executeIO(runnable: Runnable) {
        ioExecutor.execute(runnable)
    }

    fun executeIO(block: () -> Unit) {
        ioExecutor.execute(block)
    }

    @JvmStatic
    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    fun execute(block: () -> Unit) {
        executor.execute(block)
    }

    /**
     * Runs at once when already on the main thread, else posts to it.
     */
    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        // Running inline on the main thread means the runnable goes ahead of anything already
        // posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    fun runOnUiThread(block: () -> Unit) {
        runOnUiThread(Runnable(block))
    }
}
