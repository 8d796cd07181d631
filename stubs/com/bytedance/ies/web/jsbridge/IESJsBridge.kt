// Stands in for the older web JS bridge (absent SDK): a container may hold one for its bridge
// methods (with the web view it serves); no container in this app makes one.
package com.bytedance.ies.web.jsbridge

import android.webkit.WebView
import org.json.JSONObject

class IESJsBridge @JvmOverloads constructor(val webView: WebView? = null) {
    /** Answers a page's call: hands the result to the page's callback through its web view, as the web kit does. */
    fun invokeJsCallback(callbackId: String, data: JSONObject) {
        val message = JSONObject().put("__msg_type", "callback").put("__callback_id", callbackId).put("__params", data)
        webView?.evaluateJavascript("window.JSBridge && JSBridge._handleMessageFromApp($message)", null)
    }
}
