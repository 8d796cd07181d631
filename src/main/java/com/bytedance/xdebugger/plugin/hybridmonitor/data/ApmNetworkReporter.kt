/*
 * Packs one network request's details into a JSON log entry and adds it to ContainerInfoStore.
 * Each call adds one item with level "I" and tag "APM".
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.data

import com.bytedance.xdebugger.plugin.hybridmonitor.info.MonitorLogItem
import org.json.JSONObject

object ApmNetworkReporter {
    fun reportNetwork(
        url: String,
        requestMethod: String,
        requestLength: Int,
        requestHeaders: JSONObject,
        responseLength: Int,
        responseCode: Int,
        responseHeaders: JSONObject
    ) {
        val apm = mapOf(
            "url" to url,
            "requestMethod" to requestMethod,
            "requestLength" to requestLength,
            "requestHeaders" to requestHeaders,
            "responseLength" to responseLength,
            "responseCode" to responseCode,
            "responseHeaders" to responseHeaders
        )
        // toString(4) indents the JSON by four spaces per nesting level, so the message spans
        // several lines.
        ContainerInfoStore.add(item = MonitorLogItem("I", tag = "APM", message = JSONObject(apm).toString(4)))
    }
}
