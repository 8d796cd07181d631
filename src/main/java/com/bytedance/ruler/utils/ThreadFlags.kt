/*
 * Runs tasks one at a time, in submission order, on one executor thread whose ThreadLocal flag is
 * true.
 */
package com.bytedance.ruler.utils

import java.util.concurrent.Executors

/** The engine's worker thread, flagged as such: work asked for on a flagged thread goes on to the worker. */
object ThreadFlags {
    private val workerFlag = ThreadLocal<Boolean>()
    private val worker = Executors.newSingleThreadExecutor { task ->
        Thread({
            // Set before task.run, where task is the executor's worker loop, so every task sees
            // the flag; a replacement thread sets it too.
            workerFlag.set(true)
            task.run()
        }, "ruler-worker")
    }

    /** True on the worker; unset (null) on any other thread. */
    @JvmStatic
    fun getWorkerFlag(): ThreadLocal<Boolean> = workerFlag

    @JvmStatic
    fun execute(task: () -> Unit) {
        worker.execute(task)
    }
}
