/*
 * Runs submitted lambdas in order on one thread named upc-task, which is created on the first
 * execute call.
 */
package com.bytedance.upc.common.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The kit's background worker: tasks run one after another on a single thread. */
object TaskExecutor {
    private val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { Thread(it, "upc-task") }
    }

    fun execute(task: () -> Unit) {
        executor.execute(task)
    }
}
