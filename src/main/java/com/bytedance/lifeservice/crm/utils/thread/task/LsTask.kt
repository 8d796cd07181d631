/*
 * Describes one unit of work for LsThreadPool and tracks its progress through the pool. Builder
 * fills a mutable TaskConfig2 through chained setters, build copies it into the task's fields, and
 * start passes the task to LsThreadPool.execute and returns that call's int. As the task moves
 * through the pool, setTaskStage advances a forward-only Stage, stamps microsecond times, logs
 * when debugTag is set, attaches or releases the lifecycle observer and calls stageListener.
 * elapsedTimeDurationUs turns those stamps into waiting and running time, and newBuilder copies a
 * task's settings back into a Builder.
 */
package com.bytedance.lifeservice.crm.utils.thread.task

import androidx.lifecycle.LifecycleOwner
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.TraceUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class LsTask private constructor(config: TaskConfig2){

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Shared by every task built without an explicit id; the first generated id is 1.
         */
        private val taskIdCounter = AtomicInteger(0)

        private val groupIdCounter = AtomicInteger(0)

        /**
         * Group ids come from a separate counter that starts at 1, so a produced id differs from
         * 0, which groupIdValid treats as no group.
         */
        @JvmStatic
        fun produceGroupId(): Int {
            var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8764)
            if (result.isSupported) {
                return result.result as Int
            }
            return groupIdCounter.incrementAndGet()
        }
    }

    /**
     * Each setter writes one field of config and returns the same Builder for chaining. build and
     * start can be called more than once, and each call makes a new LsTask from the current
     * config.
     */
    class Builder() {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Copies the task's settings except taskId. An automatically derived trace is put back as
         * autoTrace, which leaves trace unset, so the new task is again marked traceAuto; an
         * explicit trace stays explicit. The lifecycle is taken through copy() rather than as the
         * same instance.
         */
        constructor(task: LsTask): this() {
            config.apply {
                priority = task.priority
                runnable = task.runnable
                delayMillis = task.delayMillis
                queueHead = task.queueHead
                queueTail = task.queueTail
                tryCatch = task.tryCatch
                taskType = task.taskType
                isDefTaskType = task.isDefTaskType
                groupId = task.groupId
                groupConcurrent = task.groupConcurrent
                debugTag = task.debugTag
                nonCancel = task.nonCancel
                if (task.traceAuto) {
                    autoTrace = task.trace
                } else {
                    trace = task.trace
                }
                stageListener = task.stageListener
                lifecycle = task.lifecycle?.copy()
            }
        }

        /**
         * Although declared after the secondary constructor, this initializer runs first, because
         * that constructor delegates to the primary one before its body fills config.
         */
        private val config = TaskConfig2()

        /**
         * 优先级
         */
        fun priority(priority: Int): Builder {
            config.priority = priority
            return this
        }

        /**
         * 延时后再执行
         */
        fun delayedMillis(time: Long): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(time), this, changeQuickRedirect, false, 8745)
            if (result.isSupported) {
                return result.result as Builder
            }
            return delayed(time, TimeUnit.MILLISECONDS)
        }

        /**
         * 延时后再执行
         */
        fun delayed(time: Long, unit: TimeUnit): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(time, unit), this, changeQuickRedirect, false, 8755)
            if (result.isSupported) {
                return result.result as Builder
            }
            // A negative delay is rejected. A zero delay leaves any earlier delay in place. The
            // unit is converted with truncation, so 2 SECONDS gives 2000 while 500 MICROSECONDS
            // gives 0.
            if (time < 0) {
                throw IllegalArgumentException("time < 0: $time")
            }
            if (time > 0) {
                config.delayMillis = unit.toMillis(time)
            }
            return this
        }

        /**
         * 插入到队列头部
         */
        fun head(value: Boolean): Builder {
            config.queueHead = value
            return this
        }

        /**
         * 插入到队列头部
         */
        fun head(): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8754)
            if (result.isSupported) {
                return result.result as Builder
            }
            return head(value = true)
        }

        /**
         * 插入到队列尾部
         */
        fun tail(value: Boolean): Builder {
            config.queueTail = value
            return this
        }

        /**
         * 插入到队列尾部
         */
        fun tail(): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8758)
            if (result.isSupported) {
                return result.result as Builder
            }
            return tail(value = true)
        }

        /**
         * 要执行的runnable
         */
        fun runnable(r: Runnable): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(r), this, changeQuickRedirect, false, 8757)
            if (result.isSupported) {
                return result.result as Builder
            }
            config.runnable = r
            // The trace name defaults from the runnable's class and is used only when no explicit
            // trace is set.
            config.autoTrace = TraceUtils.traceName(r::class.java)
            return this
        }

        /**
         * 要执行的runnable
         */
        fun runnable(r: () -> Unit): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(r), this, changeQuickRedirect, false, 8747)
            if (result.isSupported) {
                return result.result as Builder
            }
            // The lambda is wrapped in a Runnable, and autoTrace is then overwritten with the
            // lambda's own class; otherwise the trace would be named after the wrapper.
            runnable(Runnable { r() })
            config.autoTrace =
                TraceUtils.traceName(r::class.java)
            return this
        }

        /**
         * 需要try catch
         */
        fun tryCatch(): Builder {
            config.tryCatch = true
            return this
        }

        /**
         * 需要try catch
         */
        fun tryCatch(value: Boolean): Builder {
            config.tryCatch = value
            return this
        }

        /**
         * 在线程池LOGIC里运行
         */
        fun onLogic(): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8761)
            if (result.isSupported) {
                return result.result as Builder
            }
            return taskType(TaskType.LOGIC)
        }

        /**
         * 在线程池MAIN里运行
         */
        fun onMain(): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8763)
            if (result.isSupported) {
                return result.result as Builder
            }
            return taskType(TaskType.MAIN)
        }

        /**
         * 在线程池IO里运行
         */
        fun onIO(): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8759)
            if (result.isSupported) {
                return result.result as Builder
            }
            return taskType(TaskType.IO)
        }

        /**
         * 在线程池CPU里运行
         */
        fun onCPU(): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8748)
            if (result.isSupported) {
                return result.result as Builder
            }
            return taskType(TaskType.CPU)
        }

        /**
         * 在独立线程池里运行
         */
        fun onOWN(): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8760)
            if (result.isSupported) {
                return result.result as Builder
            }
            return taskType(TaskType.OWN)
        }

        /**
         * 在线程池里运行
         * 可取值 CPU IO OWN LOGIC MAIN
         */
        fun taskType(type: TaskType): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, 8751)
            if (result.isSupported) {
                return result.result as Builder
            }
            // Marks the type as chosen explicitly, which isDefTaskType then reports.
            config.isDefTaskType = false
            config.taskType = type
            return this
        }

        /**
         * 用于对任务进行分组
         * @param id groupId为0代表不分组，其他int值代表一个分组
         */
        fun groupId(id: Int): Builder {
            config.groupId = id
            return this
        }

        /**
         * 用于分组内设置并发数量，可控制分组任务并发执行的线程数
         * @param concurrent 并发个数，小于1时按1处理
         */
        fun groupConcurrent(concurrent: Int): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(concurrent), this, changeQuickRedirect, false, 8752)
            if (result.isSupported) {
                return result.result as Builder
            }
            // Values below 1 become 1, so 0 and -3 both give a concurrency of 1.
            config.groupConcurrent = concurrent.coerceAtLeast(1)
            return this
        }

        /**
         * 指定任务id，为0时自动生成
         */
        fun taskId(id: Int): Builder {
            config.taskId = id
            return this
        }

        /**
         * 任务阶段变化日志输出
         * @param debugTag 打印日志的Tag，空代表不输出
         */
        fun debugTag(debugTag: String): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(debugTag), this, changeQuickRedirect, false, 8756)
            if (result.isSupported) {
                return result.result as Builder
            }
            config.debugTag = debugTag
            return this
        }

        /**
         * 设置该任务不可主动取消
         */
        fun nonCancel(): Builder {
            config.nonCancel = true
            return this
        }

        /**
         * 线程池traceId标识，用来做打点追踪
         */
        fun trace(traceId: String?): Builder {
            // A null id is stored as an empty string, so the trace still counts as set by hand and
            // the autoTrace from runnable is not used.
            config.trace = traceId ?: ""
            return this
        }

        /**
         * 生命周期托管
         */
        fun lifecycle(lifecycle: TaskLifecycle?): Builder {
            config.lifecycle = lifecycle
            return this
        }

        /**
         * 生命周期托管
         */
        fun lifecycle(lifecycleOwner: LifecycleOwner?): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(lifecycleOwner), this, changeQuickRedirect, false, 8749)
            if (result.isSupported) {
                return result.result as Builder
            }
            // A null owner clears any lifecycle set earlier.
            config.lifecycle = lifecycleOwner?.let {
                TaskLifecycle().with(it)
            }
            return this
        }

        /**
         * 生命周期托管
         * destroy
         */
        fun lifecycleOnlyDestroy(lifecycleOwner: LifecycleOwner?): Builder {
            var result = PatchProxy.proxy(arrayOf<Any?>(lifecycleOwner), this, changeQuickRedirect, false, 8750)
            if (result.isSupported) {
                return result.result as Builder
            }
            // Same as lifecycle(owner), except that the pause and start events are set to
            // NoneEvent.
            config.lifecycle = lifecycleOwner?.let {
                TaskLifecycle().with(it)
                    .pause(TaskLifecycle.Event.NoneEvent)
                    .start(TaskLifecycle.Event.NoneEvent)
            }
            return this
        }

        /**
         * 状态监听
         * 例如可以在 FINISH 阶段调用 getElapsedTimeDurationUs 获取任务耗时
         */
        fun stageListener(stageListener: ((Stage) -> Unit)?): Builder {
            config.stageListener = stageListener
            return this
        }

        fun build(): LsTask {
            var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8753)
            if (result.isSupported) {
                return result.result as LsTask
            }
            return LsTask(config)
        }

        fun start(): Int {
            var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8762)
            if (result.isSupported) {
                return result.result as Int
            }
            return build().run {
                start()
            }
        }
    }

    /**
     * 要执行的操作
     */
    @JvmField
    val runnable: Runnable

    /**
     * 优先级
     */
    @JvmField
    val priority: Int

    /**
     * 延时后再执行
     */
    @JvmField
    val delayMillis: Long

    /**
     * 插入到队列头部
     */
    @JvmField
    val queueHead: Boolean

    /**
     * 插入到队列尾部
     */
    @JvmField
    val queueTail: Boolean

    /**
     * 需要try catch
     */
    @JvmField
    val tryCatch: Boolean

    /**
     * 在线程池里运行
     * 可取值 CPU IO OWN LOGIC MAIN
     */
    @JvmField
    val taskType: TaskType

    /**
     * True unless taskType or one of the onLogic/onMain/onIO/onCPU/onOWN shortcuts set the type.
     */
    @JvmField
    val isDefTaskType: Boolean

    /**
     * 用于对任务进行分组，为0代表不分组
     */
    @JvmField
    val groupId: Int

    /**
     * 用于分组内设置并发数量，可控制分组任务并发执行的线程数
     */
    @JvmField
    val groupConcurrent: Int

    /**
     * 任务id，为0时自动生成
     */
    @JvmField
    val taskId: Int

    /**
     * 打印阶段日志的Tag，空代表不输出
     */
    @JvmField
    val debugTag: String?

    /**
     * 设置该任务是否可以主动取消
     */
    private val nonCancel: Boolean

    /**
     * 线程池traceId标识，用来做打点追踪
     */
    @JvmField
    val trace: String?

    /**
     * 线程池traceId标识是否未手动设置的
     */
    private var traceAuto: Boolean

    /**
     * 生命周期托管
     */
    @JvmField
    val lifecycle: TaskLifecycle?

    /**
     * 状态监听
     */
    @JvmField
    val stageListener: ((stage: Stage) -> Unit)?

    private var stage: Stage = Stage.CREATE

    /**
     * Read under the same lock that setTaskStage uses to change the stage.
     */
    val taskStage: Stage
        get() {
            synchronized(this) {
                return stage
            }
        }

    @JvmField
    var future: TaskFuture<*>? = null

    init {
        priority = config.priority
        runnable = config.runnable
        delayMillis = config.delayMillis
        queueHead = config.queueHead
        queueTail = config.queueTail
        tryCatch = config.tryCatch
        taskType = config.taskType
        isDefTaskType = config.isDefTaskType
        groupId = config.groupId
        groupConcurrent = config.groupConcurrent
        lifecycle = config.lifecycle
        stageListener = config.stageListener
        debugTag = config.debugTag
        nonCancel = config.nonCancel
        // Only a null trace counts as automatic; the empty string stored by trace(null) does not.
        traceAuto = config.trace == null
        // An id of 0 means one is generated from taskIdCounter.
        taskId = if (config.taskId == 0) {
            taskIdCounter.incrementAndGet()
        } else {
            config.taskId
        }
        trace = if (config.trace == null) config.autoTrace else config.trace
    }

    /**
     * These stamps are in microseconds. createTimeUs is not set in this class; the others are set
     * by setTaskStage from System.nanoTime and stay 0 until their stage is reached.
     */
    @JvmField
    var createTimeUs = 0L
    @JvmField
    var delayTimeUs = 0L
    private var delayFinTimeUs = 0L
    @JvmField
    var queueTimeUs = 0L
    @JvmField
    var executeTimeUs = 0L
    @JvmField
    var finishTimeUs = 0L

    fun groupIdValid(): Boolean {
        return groupId != 0
    }

    /**
     * Protection from cancelling applies only to a plain task. With a lifecycle, a nonzero group
     * or any delay, this returns false, so nonCancel() combined with delayed(100) still reports
     * false.
     */
    fun nonCancel(): Boolean {
        var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8771)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return nonCancel && lifecycle == null && !groupIdValid() && delayMillis == 0L
    }

    /**
     * 获取排队时间和运行时间，单位微秒
     */
    val elapsedTimeDurationUs: Array<Long>
        get() {
            var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8772)
            if (result.isSupported) {
                return result.result as Array<Long>
            }
            // Index 0 is waiting time: the delay span, clamped at 0, plus the time from queue to
            // execute. With delay 1000, delay end 1500, queue 1600 and execute 1900, it is 500 +
            // 300 = 800; with finish 2400, index 1 is 2400 - 1900 = 500. Unreached stamps stay 0,
            // so a task that never executed gives negative spans, which are clamped to 0.
            return Array(2) { index ->
                if (index == 0) {
                    return@Array Math.max(
                        0,
                        Math.max(0L, delayFinTimeUs - delayTimeUs) + (executeTimeUs - queueTimeUs)
                    )
                }
                return@Array Math.max(0, finishTimeUs - executeTimeUs)
            }
        }

    /**
     * Declaration order is the order that setTaskStage enforces. CANCEL comes before FINISH, so a
     * cancelled task can still move to FINISH, but a finished task can no longer move to CANCEL.
     */
    enum class Stage {
        CREATE, DELAY, DELAY_FIN, QUEUE, EXECUTE, CANCEL, FINISH;

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    enum class TaskType {
        IO, CPU, OWN, LOGIC, MAIN;

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Returns false without side effects when the new stage is not later than the current one, for
     * example DELAY after QUEUE. Stages may be skipped, as in CREATE straight to QUEUE. Only the
     * check and the write of stage are locked; the stamp, logging, lifecycle and listener steps
     * run outside the lock.
     */
    fun setTaskStage(taskStage: Stage): Boolean {
        var result = PatchProxy.proxy(arrayOf<Any?>(taskStage), this, changeQuickRedirect, false, 8774)
        if (result.isSupported) {
            return result.result as Boolean
        }
        synchronized(this) {
            if (taskStage <= stage) {
                return false
            }
            stage = taskStage
        }
        when (taskStage) {
            Stage.DELAY -> delayTimeUs = System.nanoTime() / 1000
            Stage.DELAY_FIN -> delayFinTimeUs = System.nanoTime() / 1000
            Stage.QUEUE -> queueTimeUs = System.nanoTime() / 1000
            Stage.EXECUTE -> executeTimeUs = System.nanoTime() / 1000
            Stage.FINISH -> finishTimeUs = System.nanoTime() / 1000
            else -> {}
        }
        if (!debugTag.isNullOrEmpty()) {
            LsLog.debug(debugTag, "BdpTask taskId:$taskId stage changed:${taskStage.name}")
        }
        // Only a task that passes through DELAY starts observing its lifecycle. On each lifecycle
        // event, the wrapped callback calls LsThreadPool.clearGroup with this taskId and then the
        // callback that was set before.
        lifecycle?.let {
            if (taskStage == Stage.DELAY) {
                val oldStateChanged = it.stateChanged
                // 生命周期事件到来时通知线程池处理该任务，再转发给原有回调
                it.stateChanged = { event: TaskLifecycle.LifecycleEvent,
                                    oldState: TaskLifecycle.State,
                                    newState: TaskLifecycle.State ->
                    if (!debugTag.isNullOrEmpty()) {
                        LsLog.debug(
                            debugTag,
                            "BdpTask taskId:$taskId lifecycle event:${event.name}"
                        )
                    }
                    LsThreadPool.clearGroup(taskId)
                    oldStateChanged?.invoke(event, oldState, newState)
                }
                it.startObserver()
            } else if (taskStage == Stage.FINISH && lifecycle != null) {
                // Releases the lifecycle once the task reaches FINISH.
                it.release()
            }
        }
        stageListener?.invoke(taskStage)
        // True only if no other call has advanced the stage in the meantime; the listener has
        // already been called either way.
        return taskStage == this.stage
    }

    fun newBuilder(): Builder {
        var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8770)
        if (result.isSupported) {
            return result.result as Builder
        }
        return Builder(this)
    }

    /**
     * 开始执行
     */
    fun start(): Int {
        var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8773)
        if (result.isSupported) {
            return result.result as Int
        }
        // Returns whatever int LsThreadPool.execute gives for this task.
        return LsThreadPool.execute(this)
    }
}
