/*
 * Runs ITask objects on an IExecutor after every registered interceptor has seen them. If any
 * interceptor claims a task, submit does not execute it, and a BaseTask gets onFinish at once.
 * Otherwise the task runs on the executor and is listed in runningTasks by its id while it
 * executes. cancelAll cancels the listed tasks and empties the list, and release does the same
 * after shutting down an executor that the scheduler created itself.
 */
package com.ss.ugc.effectplatform.task

import belvanex.foundation.collections.ThreadSafeMap
import belvanex.foundation.concurrent.executor.IExecutor
import belvanex.foundation.concurrent.executor.SchedulerExecutor
import belvanex.foundation.task.ITask
import belvanex.foundation.task.ITaskInterceptor

class TaskScheduler private constructor(
        private var ownsExecutor:Boolean,
        private var executor: IExecutor) {

    companion object

    private val interceptors = ThreadSafeMap<String, ITaskInterceptor>()
    private val runningTasks= ThreadSafeMap<String, ITask>(true)

    fun submit(task: ITask) {
        var intercepted = false
        // Each interceptor is still asked after one has returned true, so all of them see the
        // task.
        interceptors.values.forEach {
            if (it.intercept(task)) {
                intercepted = true
            }
        }

        // An intercepted BaseTask is not run here, so it gets onFinish now; an executed one gets it
        // after it has run.
        task.apply {
            if (intercepted && this is BaseTask) {
                this.onFinish()
            }
        }

        if (intercepted) {
            return
        }

        executor.execute(Runnable {
            // Entries are keyed by getTaskId, so tasks with equal ids share one entry, and the
            // first of them to finish removes it.
            runningTasks.put(task.getTaskId(), task)
            task.execute()
            runningTasks.remove(task.getTaskId())
            (task as? BaseTask)?.onFinish()
        })
    }

    fun release() {
        if(ownsExecutor){
            executor.shutdown()
        }
        cancelAll();
    }

    fun cancelAll(){
        if(!runningTasks.isEmpty()){
            for ((_, task) in runningTasks) {
                task.cancel()
            }
        }
        // The map is emptied even while cancelled tasks are still inside execute, so their later
        // remove finds no entry.
        runningTasks.clear();
    }
    class Builder {
        private var executor: IExecutor? = null

        fun setExecutor(executor: IExecutor): Builder {
            this.executor = executor
            return this
        }

        /**
         * Without setExecutor a new SchedulerExecutor is used and owned, so release shuts it down.
         */
        fun build(): TaskScheduler {
            return TaskScheduler(executor == null, executor ?: SchedulerExecutor())
        }
    }
}
