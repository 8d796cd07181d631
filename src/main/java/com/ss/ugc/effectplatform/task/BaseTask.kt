/*
 * Runs a task through a fixed lifecycle around the subclass's doRun and doCancel. execute calls
 * onStart on any LifecycleListener registered under the task id, stops if cancel was already
 * called, otherwise runs doRun and then calls onEnd. cancel sets the flag and posts doCancel to
 * the Dispatcher.
 */
package com.ss.ugc.effectplatform.task

import belvanex.foundation.task.ITask
import belvanex.foundation.utils.Dispatcher
import com.ss.ugc.effectplatform.listener.LifecycleListener
import com.ss.ugc.effectplatform.listener.ListenerManager

abstract class BaseTask(private val taskId: String?, private val cache: ListenerManager? = null) : ITask {

    private var cancelled: Boolean = false

    override fun getTaskId(): String {
        // Tasks created with a null id all report "0".
        return taskId ?: "0"
    }

    protected fun isCancelled() = cancelled

    protected abstract fun doRun()

    protected abstract fun doCancel()

    override fun cancel() {
        cancelled = true
        runOnExecutor {
            doCancel()
        }
    }

    override fun execute() {
        var updateMap: Any? = null
        taskId?.let {
            updateMap = cache?.getListener(it)
        }

        if (updateMap is LifecycleListener) {
            (updateMap as LifecycleListener).onStart()
        }

        // A cancelled task skips both doRun and onEnd, so its listener gets onStart only.
        if (isCancelled()) {
            return
        }


        doRun()

        // The listener is looked up again after doRun, so onEnd goes to whatever is registered at
        // that point.
        taskId?.let {
            updateMap = cache?.getListener(it)
        }

        if (updateMap is LifecycleListener) {
            (updateMap as LifecycleListener).onEnd()
        }
    }


    open fun onFinish() {

    }

    protected fun runOnExecutor(block: () -> Unit) {
        Dispatcher.post(BlockRunnable(block = block))
    }

    class BlockRunnable(private val block: () -> Unit) : Runnable {
        override fun run() {
            block()
        }
    }
}
