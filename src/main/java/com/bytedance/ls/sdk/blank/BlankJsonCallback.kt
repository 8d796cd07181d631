/*
 * Single method; both the event name and the JSONObject payload are non-null.
 */
package com.bytedance.ls.sdk.blank

import org.json.JSONObject

/**
 * Receives each detection result as an event name and its JSON data.
 */
interface BlankJsonCallback {
    fun sendJsonEvent(event: String, data: JSONObject)
}
