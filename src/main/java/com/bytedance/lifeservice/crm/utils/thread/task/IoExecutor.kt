/*
 * Lets APIs that want an ExecutorService run work through LsThreadPool.postIO, since
 * AbstractExecutorService builds submit and invokeAll on top of execute.
 */
package com.bytedance.lifeservice.crm.utils.thread.task

import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit

/**
 * An ExecutorService over LsThreadPool's IO tasks, for code that needs one. The pool is shared by
 * the whole app, so it cannot be shut down.
 */
class IoExecutor : AbstractExecutorService() {
    override fun execute(command: Runnable) {
        LsThreadPool.postIO(command)
    }

    override fun shutdown() {
        throw UnsupportedOperationException("the shared IO pool cannot be shut down")
    }

    override fun shutdownNow(): MutableList<Runnable> = throw UnsupportedOperationException("the shared IO pool cannot be shut down")

    /**
     * Always false, because shutdown never succeeds; isTerminated is likewise always false.
     */
    override fun isShutdown() = false

    override fun isTerminated() = false

    /**
     * Returns false at once without waiting, matching isTerminated, which is always false.
     */
    override fun awaitTermination(timeout: Long, unit: TimeUnit) = false
}
