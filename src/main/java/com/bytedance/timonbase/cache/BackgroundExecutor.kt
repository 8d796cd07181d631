/*
 * Runs tasks one at a time, in the order they arrive, on a single thread named
 * timon-background-executor.
 */
package com.bytedance.timonbase.cache

import java.util.concurrent.Executors

/** The monitor's worker for rule checks and reports that must not hold up the hooked call. */
object BackgroundExecutor {
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "timon-background-executor") }

    /**
     * The Future is discarded, so a throwing task's exception stays inside it unseen. With
     * execute, the exception reaches the thread instead.
     */
    fun submit(task: () -> Unit) {
        worker.submit(task)
    }

    fun execute(task: () -> Unit) {
        worker.execute(task)
    }
}
