/*
 * Reads a page's preload entry from JSON with lenient defaults: a missing schema becomes an empty
 * string, a missing flag false, and a missing resources array an empty list.
 */
package com.bytedance.ies.bullet.preloadv2

import org.json.JSONObject

/**
 * What to preload for a page, as a page hands it over: its schema ("schema") and the resources it
 * names ("resources", an array of urls); "highPriority" marks resources kept in the high-priority
 * cache.
 */
class PreloadConfig(json: JSONObject) {
    val schema: String = json.optString("schema")
    val highPriority: Boolean = json.optBoolean("highPriority", false)
    val resources: List<String> = json.optJSONArray("resources")?.let { array ->
        (0 until array.length()).map { array.getString(it) }
    } ?: emptyList()
}
