/*
 * Holds one captured web resource load: its URL, the WebView request and response, start and end
 * times, a JSON data payload and the source label shown in the list. The label starts as "Web".
 * Assigning a non-null response without an x-debugger-id header, or any response below Lollipop,
 * changes it to "Other". from(ResourceResponse) later replaces it with the display source only if
 * a response is already set and the load succeeded.
 */
package com.bytedance.stark.plugin.hybrid_setting.webview.resource

import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

import com.bytedance.ies.stark.core.resource.ResourceResponse

import org.json.JSONObject

class ResourceInfo {
    var url: String? = null
    var isExpanded = false
    var from = "Web"
    var request: WebResourceRequest? = null
    var response: WebResourceResponse? = null
        set(value) {
            field = value
            // Responses not tagged by the debugger come from another source
            if (value != null && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value.responseHeaders != null && value.responseHeaders.containsKey("x-debugger-id"))) {
                from = "Other"
            }
        }
    var data: JSONObject? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var originResponse: Any? = null

    /**
     * Data, timing and originResponse are copied even when the load failed, and a missing request
     * leaves startTime at 0.
     */
    fun from(resResponse: ResourceResponse) {
        if (response != null && resResponse.success) {
            from = resResponse.displayFrom
        }
        data = resResponse.dataObject
        startTime = resResponse.request?.startTime ?: 0L
        endTime = resResponse.endTime
        originResponse = resResponse.originResponse
    }

    override fun toString(): String {
        return "ResourceInfo(url=$url, from=$from, data=$data)"
    }
}
