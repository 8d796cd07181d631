/*
 * Gives callers an instance-level facade over the LsTaskPool object. Each method forwards its
 * arguments to exactly one LsTaskPool member and returns that member's result unchanged. The proxy
 * holds no state of its own, so every proxy instance acts on the same shared LsTaskPool state.
 */
package com.bytedance.lifeservice.crm.utils.thread.task

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class TaskPoolProxy {
    fun addTask(task: LsTask): Int {
        return LsTaskPool.submit(task)
    }

    fun removeTask(taskId: Int) {
        LsTaskPool.onLifecycleChange(taskId)
    }

    fun pollTask(): LsTask? {
        return LsTaskPool.currentTask
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun awaitResult(taskId: Int): Any? {
        return LsTaskPool.getResult(taskId)
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    fun awaitResultTimeout(
        taskId: Int,
        timeout: Long,
        unit: TimeUnit
    ): Any? {
        return LsTaskPool.getResultTimed(taskId, timeout, unit)
    }

    /**
     * Hands the futures to LsTaskPool.cancelFutures, and no waiting happens in this method.
     */
    fun <T> awaitAll(futures: List<Future<T>>) {
        LsTaskPool.cancelFutures(futures)
    }

    fun cancelTask(taskId: Int, mayInterrupt: Boolean) {
        LsTaskPool.cancelGroup(taskId, mayInterrupt)
    }

    /**
     * Passes the runnable, which may be null, to LsTaskPool.cancelRunnable instead of submitting
     * it.
     */
    fun postTask(runnable: Runnable?, mayInterrupt: Boolean) {
        LsTaskPool.cancelRunnable(runnable, mayInterrupt)
    }

    fun stopTask(task: Int, mayInterrupt: Boolean) {
        LsTaskPool.cancelTask(task, mayInterrupt)
    }

    /**
     * Returns whatever LsTaskPool.getGroupTaskCount gives for this id.
     */
    fun getTaskStatus(taskId: Int): Int {
        return LsTaskPool.getGroupTaskCount(taskId)
    }

    /**
     * 获取任务异常处理器
     */
    fun getUncaughtExceptionHandler(): Thread.UncaughtExceptionHandler {
        return LsTaskPool.uncaughtHandler
    }

    /**
     * 设置任务异常处理器
     */
    fun setUncaughtExceptionHandler(handler: Thread.UncaughtExceptionHandler) {
        LsTaskPool.uncaughtHandler = handler
    }

    /**
     * 添加任务状态监听器
     */
    fun setStatusListener(listener: TaskExecuteStatusListener?) {
        LsTaskPool.setListener(listener)
    }

    /**
     * 获取线程池状态
     */
    fun getPoolStatus(type: LsTask.TaskType): PoolStatus {
        return LsTaskPool.getPoolStatus(type)
    }

    fun getTypeCount(type: LsTask.TaskType): Int {
        return LsTaskPool.getQueueSize(type)
    }

    fun start() {
        LsTaskPool.warmUp()
    }

    fun shutdown() {
        LsTaskPool.shutdown()
    }

}
