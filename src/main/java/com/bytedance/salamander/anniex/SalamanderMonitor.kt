/*
 * Lazily creates one shared monitor and sends each workload it is given to that monitor's
 * TaskQueue through TaskScheduler.
 */
package com.bytedance.salamander.anniex

import com.bytedance.salamander.adapter.Lock
import com.bytedance.salamander.adapter.TaskQueue
import com.bytedance.salamander.adapter.TaskScheduler

class SalamanderMonitor {

    companion object {
        private var INSTANCE: SalamanderMonitor? = null

        private val defaultAdapter = Lock()
        val instance: SalamanderMonitor
            get() {
                if (INSTANCE == null) {
                    defaultAdapter.lock()
                    // A second check under the lock stops two threads that both saw null from each
                    // creating an instance.
                    if (INSTANCE == null) {
                        INSTANCE = SalamanderMonitor()
                    }
                    defaultAdapter.unlock()
                }
                return INSTANCE!!
            }
    }

    /**
     * Built with each instance, so the singleton owns exactly one queue with this name.
     */
    private val monitor: TaskQueue? = TaskQueue("anniex.salamander.monitor", true);

    fun reportWorkload(workLoad: (Boolean) -> Unit) {
        TaskScheduler.schedule(workLoad, monitor!!)
    }
}
