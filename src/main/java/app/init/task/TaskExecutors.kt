/*
 * Gives init tasks one java.util.concurrent Executor, made once and always returned by
 * getExecutor, that passes every execute call to the app's IO pool.
 */
package app.init.task

import java.util.concurrent.Executor

/**
 * Executors the init tasks run on.
 */
object TaskExecutors {
    /**
     * Background work goes to the app's IO pool.
     */
    object OpenPageResultModel {
        private val executor = Executor {
            // The name is fully qualified because this outer object is also called TaskExecutors
            // and would hide the IO pool's class.
            com.bytedance.lifeservice.crm.utils.thread.task.TaskExecutors.instance.executeOnIoPool(it)
        }

        fun getExecutor(): Executor = executor
    }
}
