/*
 * Parses a JSON string into HTTP request fields, defaulting missing keys to an empty string or 0;
 * invalid JSON makes the constructor throw.
 */
package com.bytedance.stark.plugin.hybrid.webview.jsb

import org.json.JSONObject

class JsbHttpRequest(jsonStr: String) {
    private val jsonObject = JSONObject(jsonStr)

    val url = jsonObject.optString("url", "")
    val method = jsonObject.optString("method", "")
    val params = jsonObject.optString("params", "")
    val data = jsonObject.optString("data", "")
    val headers = jsonObject.optString("headers", "")
    val expire = jsonObject.optLong("expire", 0)
}
