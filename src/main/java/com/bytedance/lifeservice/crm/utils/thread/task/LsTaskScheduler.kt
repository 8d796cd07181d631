/*
 * Runs LsTask futures in three ways: on a main-looper Handler, on one background HandlerThread for
 * logic tasks, and on worker Runnables that pull IO, CPU and OWN tasks from a shared
 * PriorityPoolQueue. enqueue puts each future in its queue, then either posts a message or starts
 * a TaskWorker. That handler or worker later polls the queue head, so queue ordering, not message
 * order, decides which future runs. Every run follows one sequence: the callback may veto the
 * task, the current-task and trace-point thread-locals are set, the future runs, the thread-locals
 * are cleared and the callback is notified. Each method first asks PatchProxy and returns its
 * result instead whenever the proxy reports isSupported.
 */
package com.bytedance.lifeservice.crm.utils.thread.task

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.TraceUtils
import com.bytedance.lifeservice.crm.utils.thread.task.LsTask.TaskType
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * totalSize sets the CPU and OWN limits and ioSize the IO limit; totalSize 8 gives an OWN limit of
 * 4 and a CPU limit of 6, while totalSize 3 gives 3/2=1 and 3-2=1, so both rise to the floor of 2.
 */
class LsTaskScheduler(totalSize: Int, ioSize: Int) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * When set, beforeExecute returning true drops a polled task without running it, and onFinish
     * is called after each task that did run, whether it completed or threw.
     */
    @JvmField
    var callback: TaskCallback? = null
    @JvmField
    val currentTask = ThreadLocal<LsTask>()
    /**
     * Stops drainMainQueue from re-entering while a drained main task is running, for example when
     * that task itself calls drainMainQueue.
     */
    private var dispatching = false
    private val ownPoolSize = maxOf(2, totalSize / 2)
    private val ioPoolSize = ioSize
    private val cpuPoolSize = maxOf(2, totalSize - 2)
    /**
     * Three sub-queues: IO has index 0, CPU 1 and OWN 2, and any other type falls back to the IO
     * slot; the running limit for each type comes from the pool sizes above.
     */
    private val priorityPoolQueue = PriorityPoolQueue<TaskFuture<*>>(object : PriorityPoolQueue.Capacity() {
        override fun getQueueCount() = 3

        override fun getQueueIndex(taskType: LsTask.TaskType): Int {
            val patch = PatchProxy.proxy(arrayOf<Any>(taskType), this, changeQuickRedirect, false, 8633)
            if (patch.isSupported) { return patch.result as Int }
            return when (taskType) {
                LsTask.TaskType.IO -> 0
                LsTask.TaskType.CPU -> 1
                LsTask.TaskType.OWN -> 2
                else -> 0
            }
        }

        override fun getMaxConcurrency(taskType: LsTask.TaskType): Int {
            val patch = PatchProxy.proxy(arrayOf<Any>(taskType), this, changeQuickRedirect, false, 8634)
            if (patch.isSupported) { return patch.result as Int }
            return when (taskType) {
                LsTask.TaskType.IO -> ioPoolSize
                LsTask.TaskType.CPU -> cpuPoolSize
                LsTask.TaskType.OWN -> ownPoolSize
                else -> ioPoolSize
            }
        }
    })
    /**
     * Both queues order futures by TaskFuture's natural ordering; the handlers always take the
     * head, not the future a message was posted for.
     */
    private val logicQueue = PriorityBlockingQueue<TaskFuture<*>>()
    private val mainQueue = PriorityBlockingQueue<TaskFuture<*>>()
    /**
     * Fixed at ownPoolSize threads with an unbounded queue, so extra OWN workers wait in the queue
     * instead of being rejected; the 60-second keep-alive has no effect because core and maximum
     * are equal and core timeout is not enabled here.
     */
    private val ownExecutor = ThreadPoolExecutor(
        ownPoolSize,
        ownPoolSize,
        60, TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>(),
        OwnThreadFactory())
    /**
     * Created on first use and bound to the main looper, so main tasks run on the UI thread.
     */
    private val lazyMainHandler: Handler by lazy {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 8630)
        if (patch.isSupported) { patch.result as MainHandler
        } else { MainHandler(this, Looper.getMainLooper()) }
    }
    /**
     * First use starts a dedicated HandlerThread and binds the logic handler to its looper, so
     * logic tasks run one at a time on that thread.
     */
    private val lazyLogicHandler: Handler by lazy {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 8628)
        if (patch.isSupported) { patch.result as LogicHandler
        } else { LogicHandler(this,
                HandlerThread("Bdp-Logic", 10).run {
                    start()
                    looper
                }) }
    }

    private fun getMainHandler(): Handler {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 8640)
        if (patch.isSupported) { return patch.result as Handler }
        return lazyMainHandler
    }

    private fun getLogicHandler(): Handler {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 8643)
        if (patch.isSupported) { return patch.result as Handler }
        return lazyLogicHandler
    }

    /**
     * Always returns true once the future is queued, and throws IllegalArgumentException when the
     * future carries no task.
     */
    fun enqueue(future: TaskFuture<*>): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any>(future), this, changeQuickRedirect, false, 8644)
        if (patch.isSupported) { return patch.result as Boolean }
        val task = future.task ?: throw IllegalArgumentException("BdpTask can not be null!!!")
        val tracePoints = TraceUtils.tracePoints
        val lastTracePoints = tracePoints.get()
        // Cleared first so that a future enqueued again does not keep trace points from its
        // earlier enqueue; when the caller has thread-local trace points, they are copied in along
        // with a point naming the task type and trace.
        future.tracePoints.clear()
        if (lastTracePoints != null) {
            future.tracePoints.addAll(lastTracePoints)
            TraceUtils.addPoint(future.tracePoints,
                    TracePoint(task.taskType.toString() + " Task:" + task.trace, "", 3))
        }
        if (future.isLogic()) {
            logicQueue.add(future)
            val handler = getLogicHandler()
            // The message carries only the trace as obj; LogicHandler ignores it and polls the
            // queue head.
            handler.sendMessage(handler.obtainMessage(0, task.trace))
        } else if (future.isMain()) {
            mainQueue.add(future)
            // Priority main tasks are posted at the front of the looper queue, so they run before
            // messages that were already posted.
            if (future.isPriority()) {
                val handler = getMainHandler()
                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(0, task.trace))
            } else {
                val handler = getMainHandler()
                handler.sendMessage(handler.obtainMessage(0, task.trace))
            }
        } else {
            // The future is queued first, and dispatchByType starts a worker only if its type is
            // under the limit; otherwise the future waits for workers already looping over the
            // queue.
            priorityPoolQueue.add(future)
            val type = future.taskType
            dispatchByType(type)
        }
        return true
    }

    // Runs urgent main-queue tasks synchronously on the calling thread.
    fun drainMainQueue() {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 8641)
        if (patch.isSupported) { return }
        if (dispatching) return
        val future = mainQueue.peek() ?: return
        // Only a priority head whose task priority is Int.MIN_VALUE is drained; any other head
        // ends the drain and is left for the looper.
        if (future.isPriority()) {
            val task = future.task
            if (task == null || task.priority != Int.MIN_VALUE) return
            // handleMessage removes currentTask and the trace points in its finally, so the
            // caller's values are saved here and restored afterwards.
            val origin = currentTask.get()
            val oriTracePoints = TraceUtils.tracePoints.get()
            dispatching = true
            try {
                val handler = getMainHandler()
                // what = 1 marks a synchronous drain and adds H to the run's trace key; the
                // message enqueue posted for this future stays pending and later polls another
                // head or an empty queue.
                val msg = handler.obtainMessage(1, task.trace)
                handler.handleMessage(msg)
            } finally {
                dispatching = false
                currentTask.set(origin)
                TraceUtils.tracePoints.set(oriTracePoints)
            }
            // Recurses until the head no longer qualifies, so consecutive urgent tasks are drained
            // in queue order.
            drainMainQueue()
        }
    }

    /**
     * Returns true only if the future was still queued; once a handler or worker has polled it,
     * removal fails and the run goes on.
     */
    fun cancel(future: TaskFuture<*>): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any>(future), this, changeQuickRedirect, false, 8651)
        if (patch.isSupported) { return patch.result as Boolean }
        val cancel: Boolean
        if (future.isLogic()) {
            cancel = logicQueue.remove(future)
        } else if (future.isMain()) {
            cancel = mainQueue.remove(future)
        } else {
            cancel = priorityPoolQueue.remove(future)
        }
        return cancel
    }
    private class MainHandler(private val scheduler: LsTaskScheduler, looper: Looper) : Handler(looper) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun handleMessage(msg: Message) {
            val patch = PatchProxy.proxy(arrayOf<Any>(msg), this, changeQuickRedirect, false, 8629)
            if (patch.isSupported) { return }
            // Polls whatever future is at the head; a message whose future was already drained or
            // cancelled gets the next one, or null and returns.
            val future = scheduler.mainQueue.poll() ?: return
            val task = future.task ?: throw IllegalArgumentException("BdpTask can not be null!!!")
            // A vetoed task has already been polled, so it is dropped without running and without
            // onFinish.
            if (scheduler.acceptMainTask(task)) {
                return
            }

            var error: Throwable? = null
            try {
                Thread.interrupted() // flag cleanup
                scheduler.currentTask.set(task)
                TraceUtils.tracePoints.set(future.tracePoints)
                // The key prefix is the first trace point's eventKey when that point's event is 3,
                // and empty otherwise; with an empty prefix, a drained run gets "#", MAIN's
                // string, then "#H", and a posted run ends in a bare "#".
                val parentKey = if (future.tracePoints.size > 0 && future.tracePoints.first.event == 3) { future.tracePoints.first.eventKey } else { "" }

                val tracePoint = TracePoint(task.trace ?: "", "$parentKey#${TaskType.MAIN.toString()}#${if (msg.what == 1) { "H" } else { "" }}", 1)
                TraceUtils.setPoint(tracePoint)
                TraceUtils.pushPoint(future.tracePoints, tracePoint)
                future.run()
            } catch (e: Throwable) {
                error = e
                // Rethrown so the failure reaches the looper; the finally block still resets the
                // thread state and notifies the callback.
                throw e
            } finally {
                // The thread state is cleared before reportMainFailure, so onFinish runs with
                // currentTask already removed.
                TraceUtils.clear()
                TraceUtils.tracePoints.remove()
                scheduler.currentTask.remove()
                Thread.interrupted() // flag cleanup
                scheduler.reportMainFailure(task, error)
            }
        }
    }

    /**
     * Follows the same run sequence as MainHandler but on the logic HandlerThread, and its key has
     * no H marker because drainMainQueue never drives this handler.
     */
    private class LogicHandler(private val scheduler: LsTaskScheduler, looper: Looper) : Handler(looper) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        override fun handleMessage(msg: Message) {
            val patch = PatchProxy.proxy(arrayOf<Any>(msg), this, changeQuickRedirect, false, 8627)
            if (patch.isSupported) { return }
            val future = scheduler.logicQueue.poll() ?: return
            val task = future.task ?: throw IllegalArgumentException("BdpTask can not be null!!!")
            if (scheduler.acceptLogicTask(task)) {
                return
            }
            var error: Throwable? = null
            try {
                Thread.interrupted() // flag cleanup
                scheduler.currentTask.set(task)
                TraceUtils.tracePoints.set(future.tracePoints)
                val parentKey = if (future.tracePoints.size > 0 && future.tracePoints.first.event == 3) { future.tracePoints.first.eventKey } else { "" }

                val tracePoint = TracePoint(task.trace ?: "", "$parentKey#${TaskType.LOGIC.toString()}", 1)
                TraceUtils.setPoint(tracePoint)
                TraceUtils.pushPoint(future.tracePoints, tracePoint)
                future.run()
            } catch (e: Throwable) {
                error = e
                throw e
            } finally {
                TraceUtils.clear()
                TraceUtils.tracePoints.remove()
                scheduler.currentTask.remove()
                Thread.interrupted() // flag cleanup
                scheduler.reportLogicFailure(task, error)
            }
        }
    }

    /**
     * Loops on one pool thread until the queue has nothing its type may take, so one started
     * worker can run many futures back to back.
     */
    private class TaskWorker(private val scheduler: LsTaskScheduler, private val taskType: TaskType): Runnable {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        override fun run() {
            val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 8626)
            if (patch.isSupported) { return }
            while (true) {
                // An OWN worker takes only OWN futures and a CPU worker takes CPU or OWN; IO and
                // other workers call pollTask with no type filter.
                val future = when (taskType) {
                    TaskType.OWN -> scheduler.priorityPoolQueue.pollForTypes(TaskType.OWN)
                    TaskType.CPU -> scheduler.priorityPoolQueue.pollForTypes(TaskType.CPU, TaskType.OWN)
                    else -> scheduler.priorityPoolQueue.pollTask()
                } ?: return
                val task = future.task
                        ?: throw IllegalArgumentException("BdpTask can not be null!!!")
                if (scheduler.acceptWorkerTask(task)) {
                    // An accepted task is skipped and the worker goes on with the queued tasks.
                    continue
                }
                var error: Throwable? = null
                try {
                    // The running count is keyed by the future's own type, not the worker's, so a
                    // CPU worker running an OWN future counts against the OWN limit; the finally
                    // decrements the same key.
                    scheduler.priorityPoolQueue.incrementRunning(future.taskType)
                    Thread.interrupted()
                    scheduler.currentTask.set(task)
                    TraceUtils.tracePoints.set(future.tracePoints)
                    val parentKey = if (future.tracePoints.size > 0 && future.tracePoints.first.event == 3) { future.tracePoints.first.eventKey } else { "" }
                    // The key uses the worker's type, so an OWN future run by a CPU worker is
                    // traced under CPU.
                    val tracePoint = TracePoint(task.trace ?: "", "$parentKey#${taskType.toString()}", 1)
                    TraceUtils.setPoint(tracePoint)
                    TraceUtils.pushPoint(future.tracePoints, tracePoint)
                    future.run()
                } catch (e: Throwable) {
                    error = e
                    // A rethrown error leaves the loop and ends this worker; futures still queued
                    // wait for another worker to poll them.
                    throw e
                } finally {
                    scheduler.priorityPoolQueue.decrementRunning(future.taskType)
                    TraceUtils.clear()
                    TraceUtils.tracePoints.remove()
                    scheduler.currentTask.remove()
                    Thread.interrupted()
                    scheduler.reportWorkerFailure(task, error)
                }
            }
        }
    }

    /**
     * The three accept and report pairs all delegate to acceptByCallback and notifyCallback, and
     * onFinish receives only the task.
     */
    private fun acceptLogicTask(task: LsTask): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any>(task), this, changeQuickRedirect, false, 8650)
        if (patch.isSupported) { return patch.result as Boolean }
        return acceptByCallback(task)
    }

    private fun reportLogicFailure(task: LsTask, e: Throwable?) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(task, e), this, changeQuickRedirect, false, 8652)
        if (patch.isSupported) { return }
        notifyCallback(task)
    }

    private fun acceptMainTask(task: LsTask): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any>(task), this, changeQuickRedirect, false, 8636)
        if (patch.isSupported) { return patch.result as Boolean }
        return acceptByCallback(task)
    }

    private fun reportMainFailure(task: LsTask, e: Throwable?) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(task, e), this, changeQuickRedirect, false, 8648)
        if (patch.isSupported) { return }
        notifyCallback(task)
    }

    private fun acceptWorkerTask(task: LsTask): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any>(task), this, changeQuickRedirect, false, 8642)
        if (patch.isSupported) { return patch.result as Boolean }
        return acceptByCallback(task)
    }

    private fun reportWorkerFailure(task: LsTask, e: Throwable?) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(task, e), this, changeQuickRedirect, false, 8647)
        if (patch.isSupported) { return }
        notifyCallback(task)
    }
    /**
     * Starts a worker only when hasCapacity allows it. IO workers go to the shared IO pool, CPU
     * and any other type go to the shared CPU pool, and OWN workers go to ownExecutor, sometimes
     * with an extra IO worker.
     */
    private fun dispatchByType(type: TaskType) {
        val patch = PatchProxy.proxy(arrayOf<Any>(type), this, changeQuickRedirect, false, 8637)
        if (patch.isSupported) { return }
        val executor = TaskExecutors.instance
        when (type) {
            TaskType.IO -> {
                if (priorityPoolQueue.hasCapacity(type)) { executor.executeOnIoPool(TaskWorker(this, type)) }
            }
            TaskType.CPU -> {
                if (priorityPoolQueue.hasCapacity(type)) { executor.executeOnCpuPool(TaskWorker(this, type)) }
            }
            TaskType.OWN -> {
                if (priorityPoolQueue.hasCapacity(type)) {
                    // Own pool is busy: also start an IO worker to help drain the queue.
                    if (ownExecutor.activeCount >= ownPoolSize) { executor.executeOnIoPool(TaskWorker(this, TaskType.IO)) }
                    ownExecutor.execute(TaskWorker(this, type))
                }
            }
            else -> {
                if (priorityPoolQueue.hasCapacity(type)) { executor.executeOnCpuPool(TaskWorker(this, type)) }
            }
        }
    }

    private fun notifyCallback(task: LsTask) {
        val patch = PatchProxy.proxy(arrayOf<Any>(task), this, changeQuickRedirect, false, 8656)
        if (patch.isSupported) { return }
        callback?.onFinish(task)
    }

    /**
     * Without a callback no task is vetoed.
     */
    private fun acceptByCallback(task: LsTask): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any>(task), this, changeQuickRedirect, false, 8654)
        if (patch.isSupported) { return patch.result as Boolean }
        return callback?.beforeExecute(task) ?: false
    }

    /**
     * LOGIC and MAIN each run on one thread, so they report a fixed 1 alongside their queue
     * length; the pool types delegate to the queue's counters.
     */
    fun getPoolStatus(taskType: TaskType): PoolStatus {
        val patch = PatchProxy.proxy(arrayOf<Any>(taskType), this, changeQuickRedirect, false, 8657)
        if (patch.isSupported) { return patch.result as PoolStatus }
        return when (taskType) {
            TaskType.IO,
            TaskType.CPU,
            TaskType.OWN -> priorityPoolQueue.getPoolStatus(taskType)
            TaskType.LOGIC -> PoolStatus(taskType, 1, logicQueue.size)
            TaskType.MAIN -> PoolStatus(taskType, 1, mainQueue.size)
        }
    }

    /**
     * LOGIC and MAIN always report 1, whatever their load.
     */
    fun getAvailableCount(taskType: TaskType): Int {
        val patch = PatchProxy.proxy(arrayOf<Any>(taskType), this, changeQuickRedirect, false, 8649)
        if (patch.isSupported) { return patch.result as Int }
        return when (taskType) {
            TaskType.IO,
            TaskType.CPU,
            TaskType.OWN -> priorityPoolQueue.availableOf(taskType)
            TaskType.LOGIC -> 1
            TaskType.MAIN -> 1
        }
    }

    /**
     * Starts every OWN core thread now, so the first OWN workers skip thread creation.
     */
    fun prestartCoreThreads() {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 8658)
        if (patch.isSupported) { return }
        ownExecutor.prestartAllCoreThreads()
    }

    /**
     * Threads are named LsPool-OWN-1, LsPool-OWN-2 and so on, in a shared non-daemon group.
     */
    private class OwnThreadFactory : ThreadFactory {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        private val group: ThreadGroup = ThreadGroup("LsPool").apply {
            isDaemon = false
            maxPriority = Thread.MAX_PRIORITY
        }
        private val counter = AtomicInteger(1)
        private val namePrefix = "LsPool-OWN-"

        override fun newThread(r: Runnable): Thread {
            val patch = PatchProxy.proxy(arrayOf<Any>(r), this, changeQuickRedirect, false, 8632)
            if (patch.isSupported) { return patch.result as Thread }

            // A stack size of 0 lets the VM choose its default.
            return object : Thread(group, r, namePrefix + counter.getAndIncrement(), 0) {
                override fun run() {
                    val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 8631)
                    if (patch.isSupported) { return }
                    // Process.setThreadPriority without a thread id applies to the calling thread,
                    // so it must run inside the new thread's run rather than in newThread.
                    Process.setThreadPriority(-4)
                    super.run()
                }
            }.apply {
                // The Java-level daemon flag and priority are normalized here, while the Android
                // priority is set separately when the thread starts.
                if (isDaemon) {
                    isDaemon = false
                }
                if (priority != Thread.NORM_PRIORITY) {
                    priority = Thread.NORM_PRIORITY
                }
            }
        }

    }
}
