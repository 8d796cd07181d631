/*
 * Implemented by hosts that listen to workers; Worker.reportCall calls reportWorkerCall on each
 * added callback.
 */
package com.bytedance.pia.core.worker

import android.view.View
import com.bytedance.vmsdk.worker.JsWorker

/**
 * Hears the PIA workers: when one is ready and each bridge call it makes.
 */
interface WorkerCallback {
    fun onWorkerReady(worker: JsWorker, url: String, entryTemplateId: String?)

    fun reportWorkerCall(methodName: String?, params: Any?, result: Any?, view: View?, startTime: Long)
}
