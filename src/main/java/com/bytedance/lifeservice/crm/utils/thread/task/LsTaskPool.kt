/*
 * Runs LsTask work on an LsTaskScheduler and tracks each task by id, by its runnable and by group.
 * submit registers a task, then either posts it to a delay handler thread or schedules it at once.
 * Scheduling wraps the runnable in a TaskFuture and either hands it to the executor or parks it in
 * a per-group priority queue when the group has no free slot. The scheduler calls back into
 * dispatcher: onFinish unregisters the task, frees its group slot and starts the next parked task
 * of that group. Lifecycle changes resume, pause or cancel tasks, and each map has its own lock.
 */
package com.bytedance.lifeservice.crm.utils.thread.task

import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import java.util.concurrent.Future
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

object LsTaskPool {
    private val TAG = "LsPoolImpl"
    /**
     * Monitor used only by the Pause branch of handleLifecycle, so pauses of different tasks run
     * one at a time.
     */
    private val LOCK = Any()


    /**
     * Readers copy this into a local before the null check, so a concurrent setListener cannot
     * null it between check and call.
     */
    @Volatile
    private var listener: TaskExecuteStatusListener? = null

    /**
     * Receives delayed submissions posted by submit and schedules each one that is still
     * registered.
     */
    private class DelayHandler constructor(looper: Looper) : LsHandler(looper) {

        override fun handleMessage(msg: Message) {
            val task = msg.obj as LsTask

            // A task removed by cancelTask or onFinish while it waited is found missing here and
            // dropped; scheduling also needs setTaskStage to accept DELAY_FIN.
            val t = getTask(task.taskId)
            if (t != null && task.setTaskStage(LsTask.Stage.DELAY_FIN)) {
                scheduleTask(task)
            }
        }
    }

    /**
     * Created on first delayed submit; one handler thread serves all delays. cancelTask passes the
     * task to removeCallbacksAndMessages, the same object placed in msg.obj by submit.
     */
    private val mDelayHandler: LsHandler by lazy {
        val thread = HandlerThread("LsPool-Delay")
        thread.start()
        val handler = DelayHandler(thread.getLooper())
        handler.name = "BdpDelayHandler"
        handler
    }

    @JvmField
    @Volatile
    var uncaughtHandler = Thread.UncaughtExceptionHandler { t, e -> handleUncaught(t, e) }

    /**
     * Ids of cancellable tasks only; the maps below it on this lock let cancelRunnable find every
     * pending submission of one Runnable.
     */
    private val tasksById = SparseArray<LsTask>(64)
    private val tasksByKey = java.util.HashMap<Any, MutableSet<Int>>()
    private val taskLock = ReentrantLock()
    /**
     * Every id submitted to a group and not yet finished, whether running or parked; read by
     * cancelGroup and getGroupTaskCount.
     */
    private val groupTaskIds = SparseArray<MutableSet<Int>>()
    private val groupLock = ReentrantLock()
    /**
     * Ids currently holding one of the group's groupConcurrent slots.
     */
    private val runningTaskIds = SparseArray<MutableSet<Int>>()
    private val runningLock = ReentrantLock()
    /**
     * Futures waiting for a group slot, polled in TaskFuture's natural ordering.
     */
    private val groupQueues = SparseArray<PriorityBlockingQueue<TaskFuture<*>>>()
    private val queueLock = ReentrantLock()

    private val dispatcher =  object:TaskCallback {
        // Returns true when the task must not run now.
        override fun beforeExecute(task: LsTask): Boolean {
            // A task whose lifecycle is not Start is skipped and its stage stays QUEUE, so a later
            // Start in handleLifecycle re-submits it through startFuture.
            val lifecycle = task.lifecycle
            if (lifecycle != null && lifecycle.curState != TaskLifecycle.State.Start) {
                task.queueTimeUs = 0L
                return true
            }
            // A refused stage move, such as after a cancel, also skips the run.
            if (!task.setTaskStage(LsTask.Stage.EXECUTE)) {
                return true
            }
            notifyTaskStart(task)
            return false
        }

        override fun onFinish(task: LsTask) {
            if (!task.nonCancel()) {
                removeTask(task.taskId)
            }
            // The FINISH result is kept, because the finish notification fires only when this move
            // is accepted and executeTimeUs is positive.
            val ok = task.setTaskStage(LsTask.Stage.FINISH)
            if (task.groupIdValid()) {
                // The slot must be released before dispatchNextInGroup. Example: groupConcurrent
                // 2, two running, one parked; when one finishes the count drops to 1, the parked
                // task acquires a slot and the count returns to 2. Without the release it would be
                // parked again.
                removeGroupTaskId(task.groupId, task.taskId)
                removeRunningTaskId(task.groupId, task.taskId)
                dispatchNextInGroup(task)
                // Runs after dispatch so a queue emptied by the poll is dropped from groupQueues.
                cleanupGroupQueue(task)
            }
            if (ok && task.executeTimeUs > 0L) {
                notifyTaskFinish(task)
            }
        }
    }

    private val executor = run {
        // Example: 4 cores give core size 4 and max max(16, 24) = 24; 2 cores give max 16.
        val coreSize = java.lang.Runtime.getRuntime().availableProcessors()
        val maxPoolSize = java.lang.Math.max(16, coreSize * 6)
        val scheduler =
            LsTaskScheduler(coreSize, maxPoolSize)
        scheduler.callback = dispatcher
        scheduler
    }

    /**
     * Rethrows the throwable unchanged, so it propagates out of uncaughtHandler.
     */
    private fun handleUncaught(t: Thread, e: Throwable) {
        throw e
    }

    fun setListener(l: TaskExecuteStatusListener?) {
        listener = l
    }

    /**
     * Returns the task id even when the task is rejected or its stage move fails. createTimeUs is
     * in microseconds from nanoTime.
     */
    fun submit(task: LsTask): Int {
        task.createTimeUs = System.nanoTime() / 1000
        if (rejectIfInvalid(task)) {
            return task.taskId
        }
        // Tasks marked nonCancel are never put in tasksById, so getTask, getResult, cancelTask and
        // onLifecycleChange cannot find them.
        if (!task.nonCancel()) {
            addTaskKey(task.taskId, task)
        }
        if (task.groupIdValid()) {
            addGroupTask(task.groupId, task.taskId)
        }
        if (!task.setTaskStage(LsTask.Stage.DELAY)) {
            return task.taskId
        }
        // A zero or negative delay schedules on the calling thread.
        if (task.delayMillis > 0L) {
            val message = mDelayHandler.obtainMessage(0, task)
            mDelayHandler.sendMessageDelayed(message, task.delayMillis)
        } else if (task.setTaskStage(LsTask.Stage.DELAY_FIN)) {
            scheduleTask(task)
        }
        return task.taskId
    }

    /**
     * Rejects a task with no runnable, or one not in CREATE, as when resubmitted. It is moved
     * through CANCEL to FINISH without registration.
     */
    private fun rejectIfInvalid(task: LsTask): Boolean {
        if (task.runnable == null) {
            task.setTaskStage(LsTask.Stage.CANCEL)
            task.setTaskStage(LsTask.Stage.FINISH)
            return true
        }
        if (task.taskStage != LsTask.Stage.CREATE) {
            task.setTaskStage(LsTask.Stage.CANCEL)
            task.setTaskStage(LsTask.Stage.FINISH)
            return true
        }
        return false
    }

    val currentTask: LsTask?
        get() = executor.currentTask.get()

    /**
     * Blocks until the future completes, and returns null when the task is not registered or has
     * no future yet, since futures are created in startFuture.
     */
    fun getResult(taskId: Int): Any? {
        val task = getTask(taskId)
        return task?.let { it.future?.get() }
    }

    fun getResultTimed(taskId: Int, timeout: Long, unit: TimeUnit): Any? {
        val task = getTask(taskId)
        return task?.let { it.future?.get(timeout, unit) }
    }

    fun <T> cancelFutures(futures: List<Future<T>>) {
        for (ft in futures) {
            ft.cancel(true)
        }
    }

    /**
     * Works on a copy because cancelTask reaches onFinish, which removes ids from the same group
     * set.
     */
    fun cancelGroup(groupId: Int, interruptIfRunning: Boolean) {
        val taskIds = getGroupTaskIds(groupId) ?: return
        for (id in taskIds) {
            cancelTask(id, interruptIfRunning)
        }
    }

    fun cancelRunnable(key: Runnable?, interruptIfRunning: Boolean) {
        if (key == null) {
            return
        }
        val taskIds = getTaskIdsForKey(key) ?: return
        for (id in taskIds) {
            cancelTask(id, interruptIfRunning)
        }
    }

    /**
     * The old stage is read and CANCEL set in one synchronized block on the task. onFinish is
     * called here only when the old stage precedes EXECUTE in Stage's declaration order. A QUEUE
     * task also leaves its group queue first, so it is not polled later.
     */
    fun cancelTask(taskId: Int, interruptIfRunning: Boolean) {
        val task = getTask(taskId) ?: return
        mDelayHandler.removeCallbacksAndMessages(task)
        var stage: LsTask.Stage
        synchronized(task) {
            stage = task.taskStage
            task.setTaskStage(LsTask.Stage.CANCEL)
        }
        val ft = task.future
        if (ft != null) {
            ft.cancel(interruptIfRunning)
            executor.cancel(ft)
        }
        if (stage < LsTask.Stage.EXECUTE) {
            if (stage == LsTask.Stage.QUEUE) {
                removeFromGroupQueue(task)
            }
            dispatcher.onFinish(task)
        }
    }

    fun getPoolStatus(type: LsTask.TaskType): PoolStatus {
        return executor.getPoolStatus(type)
    }

    fun getQueueSize(type: LsTask.TaskType): Int {
        return executor.getAvailableCount(type)
    }

    /**
     * With a lifecycle not in Start, handleLifecycle runs: Pause leaves the task waiting in
     * DELAY_FIN, because that branch acts only on QUEUE, and Destroy cancels it. A later Start
     * reaches scheduleTask again through the DELAY_FIN branch.
     */
    private fun scheduleTask(task: LsTask) {
        val lifecycle = task.lifecycle
        if (lifecycle != null && lifecycle.curState != TaskLifecycle.State.Start) {
            handleLifecycle(task)
            return
        }
        if (!task.setTaskStage(LsTask.Stage.QUEUE)) {
            return
        }
        startFuture(task)
    }

    /**
     * The future is built once and reused when a paused task is restarted. queueTimeUs is set only
     * while zero, and is reset to zero when the task is parked or skipped in beforeExecute.
     */
    private fun startFuture(task: LsTask) {
        val queueTimeUs = System.nanoTime() / 1000
        if (task.future == null) {
            val r = getRunnable(task)
            val future = TaskFuture<Any?>(r, null)
            future.bindTask(task)
            task.future = future
        }
        // Returns the task itself when it may run now, or null after parking it in its group
        // queue.
        val runnable = resolveGroupTask(task)
        if (runnable == null) {
            // 已进入群队列等待执行
            task.queueTimeUs = 0L
            return
        }
        if (runnable.queueTimeUs == 0L) {
            runnable.queueTimeUs = queueTimeUs
        }
        val future = runnable.future ?: throw NullPointerException("task.futureTask can not be null")
        executor.enqueue(future)
    }

    private fun getRunnable(task: LsTask): Runnable {
        val r = task.runnable
        if (r != null) {
            return r
        }
        throw java.lang.NullPointerException("task.runnable() == null && task.taskRunnable() == null")
    }

    /**
     * Clears the id from both maps and drops a runnable's key entry once its set is empty.
     */
    private fun removeTask(taskId: Int): LsTask? {
        taskLock.lock()
        return try {
            val task = tasksById.get(taskId)
            if (task != null) {
                val set = tasksByKey.get(getRunnable(task))
                if (set != null) {
                    set.remove(taskId)
                    if (set.isEmpty()) {
                        tasksByKey.remove(getRunnable(task))
                    }
                }
                tasksById.remove(taskId)
            }
            task
        } finally {
            taskLock.unlock()
        }
    }

    private fun getTask(taskId: Int): LsTask? {
        taskLock.lock()
        return try {
            tasksById.get(taskId)
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * Returns a copy so callers can iterate and cancel without holding taskLock.
     */
    private fun getTaskIdsForKey(key: Any): MutableList<Int>? {
        taskLock.lock()
        return try {
            val set = tasksByKey.get(key) ?: return null
            java.util.ArrayList<Int>(set)
        } finally {
            taskLock.unlock()
        }
    }

    private fun addTaskKey(taskId: Int, task: LsTask) {
        taskLock.lock()
        return try {
            var set = tasksByKey.get(getRunnable(task))
            if (set == null) {
                set = java.util.HashSet<Int>()
                tasksByKey.put(getRunnable(task), set)
            }
            set.add(taskId)
            tasksById.put(taskId, task)
        } finally {
            taskLock.unlock()
        }
    }

    private fun addGroupTask(groupId: Int, taskId: Int) {
        groupLock.lock()
        try {
            var set = groupTaskIds.get(groupId)
            if (set == null) {
                set = java.util.HashSet<Int>()
                groupTaskIds.put(groupId, set)
            }
            set.add(taskId)
        } finally {
            groupLock.unlock()
        }
    }

    private fun getGroupTaskIds(groupId: Int): MutableList<Int>? {
        groupLock.lock()
        return try {
            val set = groupTaskIds.get(groupId) ?: return null
            java.util.ArrayList<Int>(set)
        } finally {
            groupLock.unlock()
        }
    }

    private fun removeGroupTaskId(groupId: Int, taskId: Int): Boolean {
        groupLock.lock()
        return try {
            val set = groupTaskIds.get(groupId)
            val removed = if (set != null) set.remove(taskId) else false
            if (set != null && set.isEmpty()) {
                groupTaskIds.remove(groupId)
            }
            removed
        } finally {
            groupLock.unlock()
        }
    }

    fun getGroupTaskCount(groupId: Int): Int {
        val taskIds = getGroupTaskIds(groupId)
        return taskIds?.size ?: 0
    }

    private fun addRunningTask(groupId: Int, taskId: Int) {
        runningLock.lock()
        try {
            var set: MutableSet<Int>? = runningTaskIds.get(groupId)
            if (set == null) {
                set = java.util.HashSet<Int>()
                runningTaskIds.put(groupId, set)
            }
            set.add(taskId)
        } finally {
            runningLock.unlock()
        }
    }

    /**
     * Count and add happen under one hold of runningLock, making check-then-claim atomic; the
     * nested lock calls succeed because ReentrantLock is reentrant.
     */
    private fun tryAcquireGroupSlot(task: LsTask): Boolean {
        runningLock.lock()
        return try {
            val running = getRunningCount(task.groupId)
            if (running >= task.groupConcurrent) {
                return false
            }
            addRunningTask(task.groupId, task.taskId)
            true
        } finally {
            runningLock.unlock()
        }
    }

    private fun getRunningCount(groupId: Int): Int {
        runningLock.lock()
        return try {
            val set: MutableSet<Int>? = runningTaskIds.get(groupId)
            set?.size ?: 0
        } finally {
            runningLock.unlock()
        }
    }

    private fun removeRunningTaskId(groupId: Int, taskId: Int): Boolean {
        runningLock.lock()
        return try {
            val set = runningTaskIds.get(groupId)
            val removed = if (set != null) set.remove(taskId) else false
            if (set != null && set.isEmpty()) {
                runningTaskIds.remove(groupId)
            }
            removed
        } finally {
            runningLock.unlock()
        }
    }

    private fun enqueueGroupQueue(task: LsTask) {
        queueLock.lock()
        try {
            var queue = groupQueues.get(task.groupId)
            if (queue == null) {
                queue = PriorityBlockingQueue<TaskFuture<*>>()
                groupQueues.put(task.groupId, queue)
            }
            // Futures are set by startFuture before resolveGroupTask can reach this point.
            val future = task.future
                ?: throw NullPointerException("task.runnable() == null && task.taskRunnable() == null")
            queue.add(future)
        } finally {
            queueLock.unlock()
        }
    }

    private fun removeFromGroupQueue(task: LsTask): Boolean {
        if (!task.groupIdValid()) {
            return false
        }
        queueLock.lock()
        return try {
            val queue = groupQueues.get(task.groupId) ?: return false
            val future = task.future ?: return false
            queue.remove(future)
        } finally {
            queueLock.unlock()
        }
    }

    private fun cleanupGroupQueue(task: LsTask) {
        if (!task.groupIdValid()) {
            return
        }
        queueLock.lock()
        try {
            val queue = groupQueues.get(task.groupId) ?: return
            if (queue.isEmpty()) {
                groupQueues.remove(task.groupId)
            }
        } finally {
            queueLock.unlock()
        }
    }

    /**
     * Takes taskLock inside queueLock through getTask. Returns null when the polled future's task
     * is no longer registered.
     */
    private fun pollGroupQueue(groupId: Int): LsTask? {
        queueLock.lock()
        return try {
            val queue = groupQueues.get(groupId) ?: return null
            val ft = queue.poll() ?: return null
            getTask(ft.taskId)
        } finally {
            queueLock.unlock()
        }
    }

    private fun resolveGroupTask(task: LsTask): LsTask? {
        if (!task.groupIdValid()) {
            return task
        }
        if (tryAcquireGroupSlot(task)) {
            return task
        }
        enqueueGroupQueue(task)
        return null
    }

    private fun dispatchNextInGroup(task: LsTask) {
        if (!task.groupIdValid()) {
            return
        }
        val next = pollGroupQueue(task.groupId) ?: return
        startFuture(next)
    }

    fun onLifecycleChange(taskId: Int) {
        val task = getTask(taskId) ?: return
        handleLifecycle(task)
    }

    /**
     * Start resumes by stage: QUEUE restarts the future, DELAY_FIN goes back through scheduleTask.
     * Pause acts only on QUEUE tasks: it cancels the future in the executor, unparks it and frees
     * its slot while keeping the QUEUE stage, so Start can restart it. Destroy cancels with
     * interrupt.
     */
    private fun handleLifecycle(task: LsTask) {
        val lifecycle = task.lifecycle ?: return
        val state = lifecycle.curState
        if (state == TaskLifecycle.State.Start) {
            val stage = task.taskStage
            when(stage) {
                LsTask.Stage.QUEUE -> startFuture(task)
                LsTask.Stage.DELAY_FIN -> scheduleTask(task)
                else -> {
                }
            }
            return
        }
        if (state == TaskLifecycle.State.Pause) {
            synchronized(LOCK) {
                if (task.taskStage != LsTask.Stage.QUEUE) {
                    return
                }
                val cur = getTask(task.taskId) ?: return
                val ft = cur.future
                if (ft != null) {
                    executor.cancel(ft)
                }
                removeFromGroupQueue(task)
                removeRunningTaskId(task.groupId, task.taskId)
            }
            return
        }
        if (state == TaskLifecycle.State.Destroy) {
            cancelTask(task.taskId, true)
        }
    }

    /**
     * Tasks of type MAIN never reach the listener; the same rule holds in notifyTaskFinish.
     */
    private fun notifyTaskStart(task: LsTask) {
        val l = listener
        if (l != null && task.taskType != LsTask.TaskType.MAIN) {
            l.taskStart(task)
        }
    }

    private fun notifyTaskFinish(task: LsTask) {
        val l = listener
        if (l != null && task.taskType != LsTask.TaskType.MAIN) {
            l.taskFinish(task)
        }
    }

    /**
     * Builds and starts 11 empty IO tasks and 6 empty CPU tasks, then prestarts the executor's
     * core threads.
     */
    fun warmUp() {
        var i = 0
        while (i < 11) {
            LsTask.Builder()
                .taskType(LsTask.TaskType.IO)
                .runnable { }
                .start()
            i++
        }
        var j = 0
        while (j < 6) {
            LsTask.Builder()
                .taskType(LsTask.TaskType.CPU)
                .runnable { }
                .start()
            j++
        }
        executor.prestartCoreThreads()
    }

    /**
     * Delegates only to drainMainQueue; tasks parked in group queues or on the delay handler are
     * not touched here.
     */
    fun shutdown() {
        executor.drainMainQueue()
    }
}
