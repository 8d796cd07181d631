/*
 * Builds a new string-valued map from an object map by calling toString on each value. The input
 * map is not changed.
 */
package com.bytedance.salamander.anniex

import com.bytedance.rts.foundation.keyList
import com.bytedance.rts.foundation.mapOf
import com.bytedance.rts.foundation.putEntry
import com.bytedance.rts.foundation.sizeOf

class StringMapConverter {
    fun stringify(objMap: MutableMap<String, Any>): MutableMap<String, String> {
        val result: MutableMap<String, String> = mapOf()
        val keys = objMap.keyList()

        var i = 0
        while (i < keys.sizeOf()) {
            val key: String = keys[i]
            // Keys whose lookup yields null are left out, so {"a": 1, "b": null} becomes {"a":
            // "1"}.
            val value = objMap[key]
            if (value != null) {
                result.putEntry(key, stringify(value))
            }
            i++
        }
        return result
    }

    fun stringify(value: Any): String {
        return value.toString();
    }
}
