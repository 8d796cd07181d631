/*
 * WorkerCallback that turns each reported worker bridge call into a Stark JSB request tagged as a
 * worker call and submits it through JsbManager; worker-ready events are ignored.
 */
package com.bytedance.pia.devtool.plugin

import android.view.View

import com.bytedance.ies.stark.core.jsb.JsbManager
import com.bytedance.ies.stark.core.jsb.JsbResponse
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.worker.WorkerCallback
import com.bytedance.vmsdk.worker.JsWorker

import org.json.JSONException
import org.json.JSONObject

class WorkerBridgeCallback : WorkerCallback {
    override fun onWorkerReady(worker: JsWorker, url: String, entryTemplateId: String?) {
        // ignore
    }

    override fun reportWorkerCall(
        methodName: String?,
        params: Any?,
        result: Any?,
        view: View?,
        startTime: Long
    ) {
        val jsbRequest = JsbManager.buildRequest(view)
        jsbRequest.startTime = startTime
        jsbRequest.id = jsbRequest.hashCode().toString()
        jsbRequest.containerType = "worker"
        jsbRequest.sdk = "PIA_worker"
        jsbRequest.methodName = methodName
        // params is parsed as a JSON object from its toString; if that fails, the request keeps
        // whatever params buildRequest gave it.
        val p = try {
            JSONObject(params.toString())
        } catch (t: Throwable) {
            null
        }
        if (p != null) {
            jsbRequest.params = p
        }
        val response = JsbResponse()
        // Codes are -1 for a Throwable, the error's own code for PiaMethod.Error, and 0 otherwise;
        // a value matching both of the first two takes the Throwable branch.
        when (result) {
            is Throwable -> {
                response.setMessage(result.message)
                response.setCode(-1)
            }
            is PiaMethod.Error -> {
                response.setMessage(result.message)
                response.setCode(result.code)
            }
            else -> {
                response.setCode(0)
            }
        }

        // A result whose text is not a JSON object, for example a plain string ok, is wrapped as
        // {"message": ok}.
        try {
            response.setRawData(JSONObject(result.toString()))
        } catch (e: JSONException) {
            val jsonObject = JSONObject()
            jsonObject.put("message", result)
            response.setRawData(jsonObject)
        }
        response.setEndTime(System.currentTimeMillis())
        jsbRequest.setResponse(response)
        JsbManager.request(jsbRequest)
    }
}
