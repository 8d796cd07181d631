/*
 * Hands posted Runnables to one scheduler, created from defaultScheduler when this object is first
 * used.
 */
package belvanex.foundation.utils

import belvanex.foundation.concurrent.scheduler.defaultScheduler

object Dispatcher {

    private val scheduler = defaultScheduler().create()

    fun post(runnable: Runnable) {
        scheduler.schedule { runnable.run() }
    }

}
