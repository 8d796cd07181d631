package com.bytedance.pia.core.worker

import android.view.View
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A PIA page worker; the callbacks registered here hear every call a worker reports.
 */
class Worker {
    companion object {
        private val callbacks = CopyOnWriteArrayList<WorkerCallback>()

        @JvmStatic
        fun addCallback(callback: WorkerCallback) {
            callbacks.add(callback)
        }

        @JvmStatic
        fun reportCall(methodName: String?, params: Any?, result: Any?, view: View?, startTime: Long) {
            callbacks.forEach { it.reportWorkerCall(methodName, params, result, view, startTime) }
        }
    }
}
