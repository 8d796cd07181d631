/*
 * Converts a JSONObject recursively: nested objects become maps, arrays become lists, and other
 * values pass through unchanged.
 */
package com.bytedance.sdk.xbridge.cn.utils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns bridge JSON into plain maps and lists (JSONObject.NULL becomes null).
 */
object JsonMapConverter {

    @JvmStatic
    fun toMap(json: JSONObject?): Map<String, Any?> {
        // LinkedHashMap keeps keys in the order the JSON key iterator yields them.
        val map = LinkedHashMap<String, Any?>()
        // A null object yields an empty map, not null.
        json?.keys()?.forEach { key -> map[key] = plain(json.opt(key)) }
        return map
    }

    private fun plain(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { plain(value.opt(it)) }
        else -> value
    }
}
