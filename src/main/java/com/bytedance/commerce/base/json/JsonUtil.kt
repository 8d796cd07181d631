/*
 * Runs parsing blocks against a wrapped JSONObject and turns strings into JSONObjects.
 */
package com.bytedance.commerce.base.json

import kotlin.ReplaceWith
import org.json.JSONObject

@Deprecated("Use 'JSONObject.parseV2' function instead", ReplaceWith("<T> JSONObject.parseV2(init: JsonObjectInterface.() -> T): T?"))
inline fun JSONObject.parse(init: JsonObjectWrapper.() -> Unit) {
    init(JsonObjectWrapper(this))
}

inline fun <T> JSONObject.parseV2(init: JsonObjectWrapper.() -> T): T? {
    // Any Throwable from the block becomes null, so a failure looks the same as a block that
    // returned null.
    return try {
        init(JsonObjectWrapper(this))
    } catch (e: Throwable) {
        null
    }
}

/**
 * An empty string becomes an empty object, where JSONObject("") would throw.
 */
fun String.toJsonObject() = JSONObject(ifEmpty { "{}" })
