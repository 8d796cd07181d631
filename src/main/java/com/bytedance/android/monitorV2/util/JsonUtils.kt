/*
 * These are null-tolerant helpers for org.json objects. safePut writes one entry and sends any
 * JSONException to ExceptionUtil. deepCopy feeds each of a source's entries through safePut.
 */
package com.bytedance.android.monitorV2.util

import org.json.JSONException
import org.json.JSONObject

object JsonUtils {
    /** Puts the value unless key or target is missing; a value JSON refuses is dropped. */
    @JvmStatic
    fun safePut(target: JSONObject?, key: String?, value: Any?) {
        if (target == null || key == null) return
        try {
            target.put(key, value)
        } catch (e: JSONException) {
            ExceptionUtil.handleException(e)
        }
    }

    /** Copies every top-level entry of source into target. */
    @JvmStatic
    fun deepCopy(target: JSONObject?, source: JSONObject?) {
        if (target == null || source == null) return
        val keys = source.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Only top-level keys are walked, and each value goes to put just as opt returned it.
            // A key that already exists in target is overwritten.
            safePut(target, key, source.opt(key))
        }
    }
}
