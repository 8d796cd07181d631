/*
 * Runs blocks on background threads in two ways. A Worker hands blocks to one shared cached pool,
 * which starts a thread for each block that finds no idle one and drops threads idle for 60
 * seconds. A SerialDispatcher owns a single thread and runs its blocks in the order they are
 * posted. All threads come from one factory and are daemons, so none of them keeps the process
 * alive. defaultScheduler gives the one process-wide Scheduler, built on the first call.
 */
package belvanex.foundation.concurrent.scheduler

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Runs blocks on a shared pool of background threads. */
class Scheduler internal constructor(private val pool: ExecutorService) {

    /** A worker that hands every block to the shared pool. */
    fun create(): Worker = Worker(pool)

    /** A dispatcher with its own thread, running blocks one after another until closed. */
    fun createDispatcher(): SerialDispatcher = SerialDispatcher(Executors.newSingleThreadExecutor(threads))

    class Worker internal constructor(private val pool: ExecutorService) {
        fun schedule(block: () -> Unit) {
            // Returns at once and the block runs on a pool thread. An exception the block throws
            // goes to that thread's uncaught handler, not back to the caller.
            pool.execute(block)
        }
    }

    class SerialDispatcher internal constructor(private val thread: ExecutorService) {
        fun post(block: () -> Unit) {
            // Blocks posted from several threads still run one at a time, in the order the
            // executor receives them.
            thread.execute(block)
        }

        fun close() {
            // Blocks already posted still run, but a post after close is refused by the executor
            // with RejectedExecutionException.
            thread.shutdown()
        }
    }
}

private val count = AtomicInteger()

/**
 * One counter is shared by the pool threads and the dispatcher threads, so names run foundation-1,
 * foundation-2 and so on across both, in creation order.
 */
private val threads = ThreadFactory { r -> Thread(r, "foundation-" + count.incrementAndGet()).apply { isDaemon = true } }

/**
 * lazy is synchronized by default, so first calls that race each other still build only one pool.
 */
private val shared by lazy { Scheduler(Executors.newCachedThreadPool(threads)) }

fun defaultScheduler(): Scheduler = shared
