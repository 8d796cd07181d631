/*
 * Provides one shared set of three thread pools, reached through instance and fed by
 * executeOnIoPool and executeOnCpuPool. Overflow moves down a chain: tasks rejected by the IO or
 * CPU pool go to the fixed pool, whose queue is unbounded. An OutOfMemoryError while the IO pool
 * starts a thread sends that task to the CPU pool instead. The init order matters, because fixPool
 * must exist before any rejection can reach it, and cpuPool must exist before the IO fallback can
 * use it.
 */
package com.bytedance.lifeservice.crm.utils.thread.task

import android.os.Handler
import android.os.Looper
import android.os.Process
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class TaskExecutors {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val cpuCount = Runtime.getRuntime().availableProcessors()

    /**
     * Reads fixPool only when a task is rejected, and by then init has already assigned it.
     */
    private val rejectionHandler: RejectedExecutionHandler = RejectedExecutionHandler { r, executor ->
        fixPool.execute(r)
    }

 
    private val cpuPool: ThreadPoolExecutor
    private val fixPool: ThreadPoolExecutor
     
    private val ioPool: ThreadPoolExecutor

    companion object {
        
        val instance: TaskExecutors
            get() = SingletonHolder.instance
    }

    /**
     * The holder object creates the instance lazily and thread-safely on first access, through JVM
     * class initialization.
     */
    private object SingletonHolder {
        val instance = TaskExecutors()
    }

    init {

        // Core size equals maximum size, for example 6 threads on an 8-core device. The unbounded
        // queue means this pool never rejects, and the core-thread timeout set below lets idle
        // threads exit after 30 s.
        fixPool = ThreadPoolExecutor(
            Math.max(2, cpuCount - 2),
            Math.max(2, cpuCount - 2),
            30L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            NamedThreadFactory("FIX", 0)
        )

        // On 8 cores there are 7 core threads, then up to 64 queued tasks, then up to 16 threads.
        // Only past that does rejectionHandler move work to fixPool.
        cpuPool = ThreadPoolExecutor(
            Math.max(4, cpuCount - 1),
            Math.max(8, cpuCount * 2),
            30L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(64),
            NamedThreadFactory("CPU", 0),
            rejectionHandler
        )

      
        // Passing this before construction ends works because the executor uses it only on the
        // OutOfMemoryError path, which runs after init completes.
        ioPool = SafeThreadPoolExecutor(
            this,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            NamedThreadFactory("IO", 0),
            rejectionHandler
        )

        fixPool.allowCoreThreadTimeOut(true)
   
    }

 
    fun executeOnIoPool(runnable: Runnable) {
        ioPool.execute(runnable)
    }

    fun executeOnCpuPool(runnable: Runnable) {
        cpuPool.execute(runnable)
    }

    
    /**
     * With zero core threads and a SynchronousQueue, each task goes to an idle thread or starts a
     * new one, up to 128 threads. Idle threads exit after 60 s.
     */
    private class SafeThreadPoolExecutor(
        private val taskExecutors: TaskExecutors,
        unit: TimeUnit,
        workQueue: SynchronousQueue<Runnable>,
        threadFactory: NamedThreadFactory,
        handler: RejectedExecutionHandler
    ) : ThreadPoolExecutor(
        0,
        128,
        60L,
        unit,
        workQueue,
        threadFactory,
        handler
    ) {
        override fun execute(command: Runnable) {
            try {
                super.execute(command)
            } catch (oomError: OutOfMemoryError) {
              
                taskExecutors.executeOnCpuPool(command)
            }
        }
    }

  
    private class NamedThreadFactory(type: String, private val priority: Int) : ThreadFactory {
        private val threadCounter = AtomicInteger(1)
        /**
         * Each factory builds its own group, so the three pools use separate groups that share one
         * name.
         */
        private val threadGroup = ThreadGroup("LsPool")

        init {
            threadGroup.isDaemon = false
            threadGroup.maxPriority = Thread.MAX_PRIORITY
        }

        private val namePrefix = "LsPool-$type-"

        override fun newThread(r: Runnable): Thread {
            val t = NamedThread(r, threadGroup, namePrefix + threadCounter.getAndIncrement())
            // Threads inherit daemon flag and priority from the creating thread; these resets make
            // every pool thread non-daemon at normal priority.
            if (t.isDaemon) {
                t.isDaemon = false
            }
            if (t.priority != Thread.NORM_PRIORITY) {
                t.priority = Thread.NORM_PRIORITY
            }
            return t
        }

        private class NamedThread(private val runnable: Runnable, group: ThreadGroup, name: String) :
            Thread(group, runnable, name, 0) {

            override fun run() {
                Process.setThreadPriority(priority)
                super.run()
            }
        }
    }
}
