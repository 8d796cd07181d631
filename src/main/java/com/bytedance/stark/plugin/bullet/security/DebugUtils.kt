/*
 * JSON helpers that never throw; on failure they return the base object as it stands.
 * mergeStrValueJSONObject writes every entry of the second object into the first as a string
 * through safelyPut, overwriting keys that clash.
 */
package com.bytedance.stark.plugin.bullet.security

import org.json.JSONObject

object DebugUtils {
    /**
     * A null value leaves the key untouched instead of removing it; baseObj is changed in place
     * and returned.
     */
    fun safelyPut(baseObj: JSONObject, key:String, value: Any?): JSONObject {
        return runCatching {
            value?.let {
                baseObj.put(key, value)
            }
            baseObj
        }.getOrElse { baseObj }
    }

    fun mergeStrValueJSONObject(baseObj: JSONObject, toMerge: JSONObject?) :JSONObject {
        if (toMerge == null) {
            return baseObj
        }
        return runCatching {
            val keys = toMerge.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = toMerge.get(key)
                safelyPut(
                    baseObj,
                    key,
                    if (value is String) value else value.toString())
            }
            baseObj
        }.getOrElse {
            baseObj
        }
    }
}
