/*
 * read walks the dotted segments of a path. The inline getValue then converts a numeric result to
 * the requested Long, Int or Double before a safe cast, and falls back to the default.
 */
package com.bytedance.android.monitorV2.util

import org.json.JSONObject

/**
 * Reads a value from one event's parameters by a dotted path ("perf.jsb_call" is field jsb_call
 * of object perf); numbers are read as the type asked for, and a missing value or one of another
 * type gives the default.
 */
class ParamAccessor(private val params: JSONObject) {
    inline fun <reified T> getValue(path: String, default: T? = null): T? {
        val value = read(path)
        // A JSON number may arrive as Integer, Long or Double, so it is converted first. For
        // example, 3 read as Long becomes 3L, where a plain cast from Integer would fail and give
        // the default.
        val converted: Any? = if (value is Number) {
            when (T::class) {
                Long::class -> value.toLong()
                Int::class -> value.toInt()
                Double::class -> value.toDouble()
                else -> value
            }
        } else value
        return (converted as? T) ?: default
    }

    fun read(path: String): Any? {
        var node: Any? = params
        for (part in path.split('.')) {
            node = (node as? JSONObject)?.opt(part) ?: return null
        }
        // JSONObject.NULL counts as missing, so an explicit JSON null also yields the default.
        return if (node == JSONObject.NULL) null else node
    }
}
