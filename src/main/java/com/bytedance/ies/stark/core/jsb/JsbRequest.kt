/*
 * Describes one bridge call or event. Its fluent setters return the same instance for chaining,
 * and a response is attached later. toJSONObject turns the request and its response into one JSON
 * record.
 */
package com.bytedance.ies.stark.core.jsb

import android.view.View
import java.lang.ref.WeakReference
import org.json.JSONObject

class JsbRequest {
    var appId: String? = null
    var namespace: String? = null
    var id: String? = null
    var type: String? = "call"
    var methodName: String? = null
    var params: JSONObject? = null
    private var response: JsbResponse? = null
    var isExpanded: Boolean = false

    var isRunningMainThread: Boolean? = null

    var startTime = System.currentTimeMillis()

    var  target: WeakReference<View>? = null

    var containerType: String? = null

    var className: String? = null

    var sdk: String? = null


    fun getResponse(): JsbResponse? {
        return response
    }

    /**
     * Shares the instance lock with toJSONObject, so the response cannot be replaced while a
     * snapshot is being built.
     */
    @Synchronized fun setResponse(res: JsbResponse?) = apply {
        response = res
    }

    fun setAppId(appId: String?) = apply { this.appId = appId }
    fun setNamespace(namespace: String?) = apply { this.namespace = namespace }
    fun setId(id: String?) = apply { this.id = id }
    fun setType(type: String?) = apply { this.type = type }
    fun setMethodName(methodName: String?) = apply { this.methodName = methodName }
    fun setParams(params: JSONObject?) = apply { this.params = params }
    fun setRunningMainThread(running: Boolean?) = apply { isRunningMainThread = running }
    fun setStartTime(startTime: Long) = apply { this.startTime = startTime }
    fun setSdk(sdk: String?) = apply { this.sdk = sdk }

    /**
     * Writes id under both "id" and "callId". source is "Event" only for type "event", so both the
     * default "call" and null give "Call". mock is "true" only when the response data has an
     * "hdt_proxy" key. Because org.json drops a key whose put value is null, a request without a
     * response has no "response" or "endTime".
     */
    @Synchronized fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.put("id", id)
        json.put("methodName", methodName)
        json.put("callId", id)
        json.put("request", params)
        json.put("source", if (type == "event") "Event" else "Call")
        json.put("mock", if (response?.getRawData()?.has("hdt_proxy") == true) "true" else "false")
        json.put("response", response?.getRawData())
        json.put("startTime", startTime)
        json.put("endTime", response?.getEndTime())
        return json
    }
}
