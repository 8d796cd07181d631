/*
 * Routes work onto pool, logic, IO and main threads through one TaskPoolProxy scheduler, and runs
 * work inline with per-thread trace bookkeeping. Every post, execute and run helper either builds
 * an LsTask with the builder and funnels it into execute(LsTask), or runs the work inline.
 * execute(LsTask) enqueues through scheduler.addTask and returns its int id, which is what
 * futureGet, cancelTask and cancelGroup take. The runOnMain, urgentRunOnMain and runOnAsyncIfMain
 * helpers choose between enqueueing and directRun by checking isOnMain. directRun binds a trace
 * list to the current thread through TraceUtils.traceHolder for the length of a call, and the
 * trace accessors read that same holder, so they return null or false when no list is bound.
 */
package com.bytedance.lifeservice.crm.utils.thread

import android.os.Looper
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.TraceUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.task.IoExecutor
import com.bytedance.lifeservice.crm.utils.thread.task.LsTask
import com.bytedance.lifeservice.crm.utils.thread.task.LsTaskError
import com.bytedance.lifeservice.crm.utils.thread.task.PoolStatus
import com.bytedance.lifeservice.crm.utils.thread.task.TaskExecuteStatusListener
import com.bytedance.lifeservice.crm.utils.thread.task.TaskPoolProxy
import com.bytedance.lifeservice.crm.utils.thread.task.TracePoint
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object LsThreadPool {
    /**
     * 统一的任务调度器
     */
    private val scheduler = TaskPoolProxy()

    /**
     * IO线程池，懒加载
     */
    private val ioExecutorLazy = lazy {
        IoExecutor()
    }

    private val ioPool: IoExecutor
        get() = ioExecutorLazy.value

    init {
        // The current handler must be read before the replacement is installed, because the
        // wrapper calls this captured handler; reading it after the set could hand the wrapper
        // back to itself.
        val handler = getUncaughtExceptionHandler()

        setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler { t, e ->
            handleUncaughtException(handler, t, e)
        })
    }

    /**
     * Exceptions reaching the scheduler's handler are passed to the previously installed handler
     * only when LocalTestUtils.isLocalTest() is true; otherwise they are dropped here without
     * logging.
     */
    private fun handleUncaughtException(
        handler: Thread.UncaughtExceptionHandler,
        t: Thread,
        e: Throwable
    ) {
        // 仅本地测试时交给原处理器
        if (LocalTestUtils.isLocalTest()) {
            handler.uncaughtException(t, e)
        }
        return
    }

    @JvmStatic
    fun execute(task: LsTask): Int {
        // With no trace list on this thread, the enqueue is wrapped in directRun so a list is
        // bound while addTask runs and removed afterwards; inside an existing trace the task is
        // enqueued directly. Either way the result is the id from addTask.
        return if (getCurrentTraceList() == null) {
            directRun("LsPool.execute", Callable {
                executeInPool(task)
            })
        } else {
            executeInPool(task)
        }
    }

    private fun executeInPool(task: LsTask): Int {
        return scheduler.addTask(task)
    }

    /**
     * 阻塞并等待一个任务
     *
     * 谨慎使用！
     */
    @JvmStatic
    @Throws(ExecutionException::class, InterruptedException::class)
    fun futureGet(taskId: Int): Any? {
        return scheduler.awaitResult(taskId)
    }

    @JvmStatic
    @Throws(ExecutionException::class, InterruptedException::class, TimeoutException::class)
    fun futureGet(taskId: Int, timeout: Long, unit: TimeUnit): Any? {
        return scheduler.awaitResultTimeout(taskId, timeout, unit)
    }

    @JvmStatic
    fun <T> cancelAll(futures: ArrayList<Future<T>>) {
        scheduler.awaitAll(futures)
    }

    /**
     * Defaults to interrupting work that is already running.
     */
    @JvmStatic
    fun cancelGroup(taskId: Int) = cancelGroup(taskId, true)

    @JvmStatic
    fun cancelGroup(taskId: Int, mayInterruptIfRunning: Boolean) {
        scheduler.cancelTask(taskId, mayInterruptIfRunning)
    }

    /**
     * 取消一个post的Runnable任务
     */
    @JvmStatic
    fun cancelRunnable(runnable: Runnable) = cancelRunnable(runnable, true)

    /**
     * Passes the runnable and interrupt flag straight to scheduler.postTask; no task id is
     * involved at this level.
     */
    @JvmStatic
    fun cancelRunnable(runnable: Runnable, mayInterrupt: Boolean) {
        scheduler.postTask(runnable, mayInterrupt)
    }

    @JvmStatic
    fun cancelTask(taskId: Int) = cancelTask(taskId, true)

    @JvmStatic
    fun cancelTask(taskId: Int, mayInterrupt: Boolean) {
        scheduler.stopTask(taskId, mayInterrupt)
    }

    @JvmStatic
    fun getGroupTaskCount(groupId: Int): Int {
        return scheduler.getTaskStatus(groupId)
    }

    fun clearGroup(groupId: Int) {
        scheduler.removeTask(groupId)
    }


    /**
     * 设置线程池的异常处理器
     */
    @JvmStatic
    fun setUncaughtExceptionHandler(handler: Thread.UncaughtExceptionHandler) {
        scheduler.setUncaughtExceptionHandler(handler)
    }

    @JvmStatic
    fun getUncaughtExceptionHandler(): Thread.UncaughtExceptionHandler {
        return scheduler.getUncaughtExceptionHandler()
    }

    @JvmStatic
    fun setTaskExecuteStatusListener(taskExecuteStatusListener: TaskExecuteStatusListener?) {
        scheduler.setStatusListener(taskExecuteStatusListener)
    }

    /**
     *  线程池状态，监控线程池情况
     */
    @JvmStatic
    fun getPoolStatus(type: LsTask.TaskType): PoolStatus {
        return scheduler.getPoolStatus(type)
    }

    /**
     * Returns scheduler.getTypeCount(type) unchanged.
     */
    @JvmStatic
    fun getMaxConcurrentAndReset(type: LsTask.TaskType): Int {
        return scheduler.getTypeCount(type)
    }

    @JvmStatic
    fun preStartPoolThreads() {
        scheduler.start()
    }

    /**
     * Once disableTriggerMainTask clears this flag, nothing in this object sets it back to true,
     * so triggerMainTask stays a no-op afterwards.
     */
    private var triggerMainEnabled = true

    /**
     * Called at the start and end of every directRun. It calls scheduler.shutdown only when the
     * flag is still enabled and the caller is on the main looper's thread, and does nothing on any
     * other thread.
     */
    @JvmStatic
    fun triggerMainTask() {
        if (!triggerMainEnabled) {
            return
        }
        if (isOnMain()) {
            scheduler.shutdown()
        }
    }

    @JvmStatic
    fun disableTriggerMainTask() {
        triggerMainEnabled = false
    }

    @JvmStatic
    fun execute(r: Runnable): Int {
        return execute(null, LsTask.TaskType.CPU, r)
    }

    @JvmStatic
    fun execute(r: () -> Unit): Int {
        return execute(null, LsTask.TaskType.CPU, r)
    }

    @JvmStatic
    fun execute(taskType: LsTask.TaskType, r: Runnable): Int {
        return execute(null, taskType, r)
    }

    @JvmStatic
    fun execute(taskType: LsTask.TaskType, r: () -> Unit): Int {
        return execute(null, taskType, r)
    }

    /**
     * A null type falls back to CPU, and a null owner is passed to lifecycleOnlyDestroy as it is;
     * the lambda and Runnable overloads differ only in the runnable type given to the builder.
     */
    @JvmStatic
    fun execute(owner: LifecycleOwner?, type: LsTask.TaskType?, r: () -> Unit): Int {
        val task = LsTask.Builder()
            .runnable(r)
            .taskType(type ?: LsTask.TaskType.CPU)
            .lifecycleOnlyDestroy(owner)
            .build()
        return execute(task)
    }

    @JvmStatic
    fun execute(owner: LifecycleOwner?, type: LsTask.TaskType?, r: Runnable): Int {
        val task = LsTask.Builder()
            .runnable(r)
            .taskType(type ?: LsTask.TaskType.CPU)
            .lifecycleOnlyDestroy(owner)
            .build()
        return execute(task)
    }

    @JvmStatic
    fun postLogic(r: Runnable): Int {
        return postLogic(0L, r)
    }

    @JvmStatic
    fun postLogic(delayInMills: Long, r: Runnable): Int {
        return postLogic(null, delayInMills, r)
    }

    @JvmStatic
    fun postLogic(owner: LifecycleOwner?, delayInMills: Long, r: () -> Unit): Int {
        val task = LsTask.Builder()
            .runnable(r)
            .delayed(delayInMills, TimeUnit.MILLISECONDS)
            .lifecycleOnlyDestroy(owner)
            .onLogic()
            .build()
        return execute(task)
    }

    /**
     * postLogic(r) and postLogic(delay, r) reach this overload with a null owner, and postLogic(r)
     * also passes a delay of 0.
     */
    @JvmStatic
    fun postLogic(owner: LifecycleOwner?, delayInMills: Long, r: Runnable): Int {
        val task = LsTask.Builder()
            .runnable(r)
            .delayed(delayInMills, TimeUnit.MILLISECONDS)
            .lifecycleOnlyDestroy(owner)
            .onLogic()
            .build()
        return execute(task)
    }

    @JvmStatic
    fun postIO(r: () -> Unit): Int {
        return postIO(null, 0L, r)
    }

    @JvmStatic
    fun postIO(r: Runnable): Int {
        return postIO(0L, r)
    }

    @JvmStatic
    fun postIO(delayInMills: Long, r: Runnable): Int {
        return postIO(null, delayInMills, r)
    }

    @JvmStatic
    fun postIO(owner: LifecycleOwner?, delayInMills: Long, r: () -> Unit): Int {
        // postIO for a lambda comes straight here with a null owner and a 0 ms delay, while
        // postIO(Runnable) goes through postIO(delay, r) first.
        val task = LsTask.Builder()
            .runnable(r)
            .delayed(delayInMills, TimeUnit.MILLISECONDS)
            .lifecycleOnlyDestroy(owner)
            .onIO()
            .build()

        return execute(task)
    }

    @JvmStatic
    fun postIO(owner: LifecycleOwner?, delayInMills: Long, r: Runnable): Int {
        val task = LsTask.Builder()
            .runnable(r)
            .delayed(delayInMills, TimeUnit.MILLISECONDS)
            .lifecycleOnlyDestroy(owner)
            .onIO()
            .build()
        return execute(task)
    }

    @JvmStatic
    fun postMain(r: () -> Unit): Int {
        return postMain(null, 0L, r)
    }

    @JvmStatic
    fun postMain(r: Runnable): Int {
        return postMain(0L, r)
    }

    @JvmStatic
    fun postMain(delayInMills: Long, r: Runnable): Int {
        return postMain(null, delayInMills, r)
    }

    /**
     * runOnMain reaches these overloads with a 0 ms delay when it is called from any thread other
     * than the main one.
     */
    @JvmStatic
    fun postMain(owner: LifecycleOwner?, delayInMills: Long, r: () -> Unit): Int {
        val task = LsTask.Builder()
            .runnable(r)
            .delayed(delayInMills, TimeUnit.MILLISECONDS)
            .lifecycleOnlyDestroy(owner)
            .onMain()
            .build()
        return execute(task)
    }

    @JvmStatic
    fun postMain(owner: LifecycleOwner?, delayInMills: Long, r: Runnable): Int {
        val task = LsTask.Builder()
            .runnable(r)
            .delayed(delayInMills, TimeUnit.MILLISECONDS)
            .lifecycleOnlyDestroy(owner)
            .onMain()
            .build()
        return execute(task)
    }

    /**
     * 插队执行主线程任务，不丢弃，已在主线程时直接执行
     */
    @JvmStatic
    fun urgentRunOnMain(r: Runnable): Int {
        // On the main thread the runnable runs synchronously inside directRun and 0 is returned
        // instead of a task id; the inner return leaves the function, so this branch never yields
        // a value to the if expression.
        return if (isOnMain()) {
            directRun(r)
            return 0
        } else {
            // Off the main thread the task is marked head and nonCancel and given priority
            // Int.MIN_VALUE, and its id from execute is returned.
            val task = LsTask.Builder()
                .runnable(r)
                .onMain()
                .head()
                .nonCancel()
                .priority(Int.MIN_VALUE)
                .build()
            execute(task)
        }
    }

    @JvmStatic
    fun runOnMain(r: Runnable): Int {
        return runOnMain(null, r)
    }

    @JvmStatic
    fun runOnMain(r: () -> Unit): Int {
        return runOnMain(null, r)
    }

    @JvmStatic
    fun runOnMain(owner: LifecycleOwner?, r: () -> Unit): Int {
        return if (isOnMain()) {
            // The trace name comes from the lambda's class through TraceUtils.getClzName, the same
            // way directRun(Runnable) names a Runnable.
            val trace = TraceUtils.getClzName(r::class.java)
            directRun(trace) {
                r.invoke()
            }
            return 0
        } else {
            postMain(owner, 0L, r)
        }
    }

    @JvmStatic
    fun runOnMain(owner: LifecycleOwner?, r: Runnable): Int {
        return if (isOnMain()) {
            directRun(r)
            return 0
        } else {
            postMain(owner, 0L, r)
        }
    }

    // 如果在主线程就直接走异步线程执行
    @JvmStatic
    fun runOnAsyncIfMain(r: Runnable): Int {
        return runOnAsyncIfMain(null, LsTask.TaskType.CPU, r)
    }

    @JvmStatic
    fun runOnAsyncIfMain(r: () -> Unit): Int {
        return runOnAsyncIfMain(null, LsTask.TaskType.CPU, r)
    }

    @JvmStatic
    fun runOnAsyncIfMain(taskType: LsTask.TaskType, r: Runnable): Int {
        return runOnAsyncIfMain(null, taskType, r)
    }

    @JvmStatic
    fun runOnAsyncIfMain(owner: LifecycleOwner?, type: LsTask.TaskType?, r: () -> Unit): Int {
        // This is the inverse of runOnMain. On the main thread the work is enqueued (as CPU when
        // type is null) and its id returned. On any other thread it runs inline and returns 0, so
        // owner and type are ignored in that case.
        return if (isOnMain()) {
            execute(owner, type ?: LsTask.TaskType.CPU, r)
        } else {
            val trace = TraceUtils.getClzName(r::class.java)
            directRun(trace) {
                r.invoke()
            }
            return 0
        }
    }

    @JvmStatic
    fun runOnAsyncIfMain(owner: LifecycleOwner?, type: LsTask.TaskType?, r: Runnable): Int {
        return if (isOnMain()) {
            execute(owner, type ?: LsTask.TaskType.CPU, r)
        } else {
            directRun(r)
            return 0
        }
    }

    @JvmStatic
    fun curThreadTask(): LsTask? {
        // Returns whatever scheduler.pollTask gives; the isOnOWNPool, isOnIOPool and isOnCPUPool
        // checks compare its taskType and are false when it is null.
        return scheduler.pollTask()
    }

    @JvmStatic
    fun isOnMain(): Boolean {
        // True only when the calling thread's looper is the main looper; a thread without a looper
        // gets null from myLooper and so compares false.
        return Looper.getMainLooper() == Looper.myLooper()
    }

    @JvmStatic
    fun isOnOWNPool(): Boolean {
        return scheduler.pollTask()?.taskType == LsTask.TaskType.OWN
    }

    @JvmStatic
    fun isOnIOPool(): Boolean {
        return scheduler.pollTask()?.taskType == LsTask.TaskType.IO
    }

    @JvmStatic
    fun isOnCPUPool(): Boolean {
        return scheduler.pollTask()?.taskType == LsTask.TaskType.CPU
    }

    @JvmStatic
    fun isOnLogic(): Boolean {
        // Exact, case-sensitive comparison of the current thread's name; any other name returns
        // false.
        return "Bdp-Logic" == Thread.currentThread().name
    }

    /**
     * 支持Trace的同步执行
     */
    @JvmStatic
    fun <V> directRun(
        trace: String,
        preTraceList: LinkedList<TracePoint>?,
        callable: Callable<V>
    ): V {
        // Runs both before and after the callable; the second call is skipped when the callable
        // throws.
        triggerMainTask()
        // 来自排队事件时沿用其eventKey
        val traceName = if (preTraceList != null && preTraceList.size > 0 &&
            preTraceList.first.event == 3
        ) {
            preTraceList.first.eventKey
        } else ""
        val currentTraceList = getCurrentTraceList()
        // Outermost call on this thread: a fresh list is bound to the holder, the queued trace is
        // copied into it, and a start point with event 1 is pushed and recorded before the
        // callable runs.
        val result = if (currentTraceList == null) {
            val traceList = LinkedList<TracePoint>()
            try {
                TraceUtils.traceHolder.set(traceList)
                // 连接排队到当前请求的Trace
                preTraceList?.let {
                    // attachTrace reads the holder, so it must run after the set above; called
                    // earlier in this branch it would find no list and copy nothing.
                    attachTrace(it)
                }
                val traceItem = TracePoint(trace, traceName, 1)
                TraceUtils.pushPoint(traceItem)
                TraceUtils.addPoint(traceList, traceItem)
                callable.call()
            } catch (e: Throwable) {
                // Any throwable is logged with the trace text collected so far, and logs are
                // flushed before the throwable is rethrown, so the failure is recorded even if no
                // caller catches it.
                LsLog.error("UNCAUGHT_ERROR", Log.getStackTraceString(
                    LsTaskError(getTraceString() ?: "", e)))
                LsLog.flushLogs()
                throw e
            } finally {
                // The finish point (event 4) is recorded and the holder removed even on failure,
                // so the next outermost directRun on this thread starts with an empty list.
                TraceUtils.addPoint(traceList, TracePoint("FIN $trace", "", 4))
                TraceUtils.clearCurrent()
                TraceUtils.traceHolder.remove()
            }
        } else {
            // 同步模式直接继续在当前Trace执行
            val traceItem = TracePoint(trace, traceName, 1)
            TraceUtils.pushPoint(traceItem)
            TraceUtils.addPoint(currentTraceList, traceItem)
            val value = try {
                callable.call()
            } finally {
                TraceUtils.clearCurrent()
            }
            TraceUtils.addPoint(currentTraceList, TracePoint("FIN $trace", "", 4))
            value
        }
        triggerMainTask()
        return result
    }

    @JvmStatic
    fun <V> directRun(trace: String, callable: Callable<V>): V {
        return directRun(trace, null, callable)
    }

    @JvmStatic
    fun directRun(runnable: Runnable) {
        // The runnable's class name, taken through TraceUtils.getClzName, is used as the trace
        // label, and the call returns Unit.
        val simpleName = TraceUtils.getClzName(runnable::class.java)
        directRun(simpleName
        ) {
            return@directRun runnable.run()
        }
    }

    @JvmStatic
    fun getCurrentTraceList(): LinkedList<TracePoint>? {
        return TraceUtils.traceHolder.get()
    }

    @JvmStatic
    fun attachTrace(list: List<TracePoint>) {
        getCurrentTraceList()?.let {
            TraceUtils.appendAll(it, list)
        }
    }

    @JvmStatic
    fun appendTrace(trace: String, traceId: String?): Boolean {
        // Returns false and records nothing when no list is bound; a null traceId is stored as an
        // empty string on a point with event 2.
        return getCurrentTraceList()?.let {
            TraceUtils.appendPoint(it, TracePoint(trace, traceId ?: "", 2))
            true
        } ?: false
    }

    @JvmStatic
    fun appendTrace(point: TracePoint): Boolean {
        return getCurrentTraceList()?.let {
            TraceUtils.appendPoint(it, point)
            true
        } ?: false
    }

    @JvmStatic
    fun getTraceString(): String? {
        return getCurrentTraceList()?.let { TraceUtils.getTraceString(it) }
    }

    @JvmStatic
    fun getSimpleTrace(): String? {
        return getCurrentTraceList()?.let { TraceUtils.getSimpleTrace(it) }
    }

    @JvmStatic
    fun isTraceEnable(): Boolean {
        return TraceUtils.isEnabled()
    }

    /**
     * Returns the lazily built IoExecutor typed as ExecutorService; work submitted to it directly
     * gets no LsTask id from this object.
     */
    @JvmStatic
    fun getIOExecutor(): ExecutorService {
        return ioPool
    }
}
