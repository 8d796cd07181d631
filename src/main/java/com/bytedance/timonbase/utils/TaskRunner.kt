/*
 * Runs work off the main thread in two ways. post and postDelayed queue lambdas in posting order
 * on a lazily started handler thread. execute hands them to a separate single worker thread, so
 * the two queues never order against each other.
 */
package com.bytedance.timonbase.utils

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.Executors

/**
 * The monitor's background work: one handler thread for looper-bound listeners and one worker
 * for tasks handed on with [execute].
 */
object TaskRunner {
    /**
     * The thread starts on the first use of backgroundThread, post or postDelayed; its looper
     * exists only after start.
     */
    private val background by lazy { HandlerThread("timon-background").apply { start() } }
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "timon-worker") }

    private val handler by lazy { Handler(background.looper) }

    fun backgroundThread(): HandlerThread = background

    fun post(task: () -> Unit) {
        handler.post(task)
    }

    fun postDelayed(delayMillis: Long, task: () -> Unit) {
        handler.postDelayed(task, delayMillis)
    }

    fun execute(task: () -> Unit) {
        worker.execute(task)
    }
}
