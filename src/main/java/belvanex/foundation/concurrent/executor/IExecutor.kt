/*
 * Executor contracts in three levels. CloseableExecutor maps shutdown to close, so an implementer
 * writes only execute and close.
 */
package belvanex.foundation.concurrent.executor

interface IExecutor {
    fun execute(runnable: Runnable)

    fun shutdown()
}

interface TaskExecutor : IExecutor

interface CloseableExecutor : TaskExecutor {
    fun close()

    override fun shutdown() = close()
}
