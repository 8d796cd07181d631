package com.bytedance.timonbase.utils

import android.os.HandlerThread
import java.util.concurrent.Executors

/**
 * The monitor's background work: one handler thread for looper-bound listeners and one worker
 * for tasks handed on with [execute].
 */
object TaskRunner {
    private val background by lazy { HandlerThread("timon-background").apply { start() } }
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "timon-worker") }

    fun backgroundThread(): HandlerThread = background

    fun execute(task: () -> Unit) {
        worker.execute(task)
    }
}
