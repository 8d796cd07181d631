/*
 * Converts org.json trees into plain Kotlin collections. toMap and toList call each other to turn
 * nested objects and arrays into HashMap and ArrayList, and keep every other value as org.json
 * returns it. toStringMap instead flattens nested objects into a single map of strings. Keys of a
 * child object land at the top level, and when two keys share a name, the one read later
 * overwrites the earlier.
 */
@file:JvmName("JsonExtKt")

package com.bytedance.lifeservice.crm.utils.json

import android.util.Log
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Set by the hotfix framework; lets an installed patch take over a function call.
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Recursion goes as deep as the JSON nesting; JSON null values stay as the JSONObject.NULL
 * sentinel, not Kotlin null.
 */
@Throws(JSONException::class)
fun JSONObject.toMap(): Map<String, Any> {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 8366)
    if (result.isSupported) {
        return result.result as Map<String, Any>
    }
    val map = HashMap<String, Any>()
    val keys: MutableIterator<String> = this.keys()
    while (keys.hasNext()) {
        var k = keys.next()
        var v = this.get(k)
        map[k] = when (v) {
            is JSONArray -> v.toList()
            is JSONObject -> v.toMap()
            else -> v
        }
    }
    return map
}

/**
 * Convert a JSON array into a list.
 */
@Throws(JSONException::class)
fun JSONArray.toList(): List<Any> {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 8365)
    if (result.isSupported) {
        return result.result as List<Any>
    }
    val list = ArrayList<Any>()
    // Index order is kept, so element i of the array becomes element i of the list.
    for (i in 0 until length()) {
        var value = get(i)
        val item: Any = when (value) {
            is JSONArray -> value.toList()
            is JSONObject -> value.toMap()
            else -> value
        }
        list.add(item)
    }
    return list
}

fun JSONObject?.toStringMap(): Map<String, String>? {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 8364)
    if (result.isSupported) {
        return result.result as Map<String, String>?
    }
    if (this == null) return null
    var keys = keys()
    var map = HashMap<String, String>()
    while (keys.hasNext()) {
        var key = keys.next()
        // Only object values recurse; arrays, numbers and booleans fall through to optString,
        // which stores their text, e.g. [1,2] becomes "[1,2]".
        if (optJSONObject(key) != null) {
            try {
                var childMap = optJSONObject(key).toStringMap()
                map.putAll(childMap!!)
            } catch (e: NullPointerException) {
                Log.e("JsonExt", "handle $key error: ${e.message}")
            }

        } else {
            // Example: {"a":1,"b":{"c":"x"}} yields a to "1" and c to "x"; the key b itself is not
            // kept.
            var value = optString(key)
            map.put(key, value)
        }
    }
    return map
}
