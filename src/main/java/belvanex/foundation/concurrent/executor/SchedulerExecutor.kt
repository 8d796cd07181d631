/*
 * Runs each submitted runnable by posting it to one dispatcher created from the default scheduler;
 * close shuts that dispatcher down.
 */
package belvanex.foundation.concurrent.executor

import belvanex.foundation.concurrent.scheduler.defaultScheduler

class SchedulerExecutor : CloseableExecutor {

    private val dispatcher = defaultScheduler().createDispatcher()

    override fun execute(runnable: Runnable) {

        dispatcher.post {
            runnable.run()
        }
    }

    override fun close() {
        dispatcher.close()
    }

    companion object
}
