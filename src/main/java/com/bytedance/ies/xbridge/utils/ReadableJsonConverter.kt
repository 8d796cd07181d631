/*
 * Recursively converts bridge maps and arrays into trees of org.json objects. toJsonObject walks
 * keys through the map's key iterator, and toJsonArray walks indices. Each reads an entry's type
 * and calls the matching typed getter, and each calls the other for nested containers of the other
 * kind. A nested container that reads back as null is dropped rather than stored as JSON null, so
 * the output can have fewer keys or a shorter array than the input.
 */
package com.bytedance.ies.xbridge.utils

import com.bytedance.ies.xbridge.XReadableArray
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import com.bytedance.ies.xbridge.toList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts readable bridge maps and arrays into org.json objects; entries of other types are skipped.
 */
object ReadableJsonConverter {
    fun toJsonObject(value: XReadableMap): JSONObject {
        val objectJson = JSONObject()
        val iterator = value.keyIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            when (value.getType(key)) {
                XReadableType.Array -> {
                    val inner = value.getArray(key)
                    inner?.apply {
                        objectJson.put(key, toJsonArray(this))
                    }
                }
                XReadableType.Map -> {
                    val inner = value.getMap(key)
                    inner?.apply {
                        objectJson.put(key, toJsonObject(this))
                    }
                }
                XReadableType.String -> objectJson.put(key, value.getString(key))
                // Number is read as a double, separate from Int, so integral numbers of this type
                // come out as doubles, such as 3.0 rather than 3.
                XReadableType.Number -> objectJson.put(key, value.getDouble(key))
                XReadableType.Int -> objectJson.put(key, value.getInt(key))
                XReadableType.Boolean -> objectJson.put(key, value.getBoolean(key))
                else -> {}
            }
        }

        return objectJson
    }

    fun toJsonArray(value: XReadableArray): JSONArray {
        val array = JSONArray()
        // toList() only supplies the element count. Each element is read again by index through
        // the typed getters, and the converted list values are ignored.
        value.toList().forEachIndexed { index, _ ->
            when (value.getType(index)) {
                XReadableType.Array -> {
                    val inner = value.getArray(index)
                    inner?.apply {
                        // put appends, so a skipped element shifts later ones down: three inputs
                        // with an unhandled middle type give a two-element array.
                        array.put(toJsonArray(this))
                    }
                }
                XReadableType.Map -> {
                    val inner = value.getMap(index)
                    inner?.apply {
                        array.put(toJsonObject(this))
                    }
                }
                XReadableType.String -> array.put(value.getString(index))
                XReadableType.Number -> array.put(value.getDouble(index))
                XReadableType.Int -> array.put(value.getInt(index))
                XReadableType.Boolean -> array.put(value.getBoolean(index))
                else -> {
                }
            }
        }

        return array
    }
}
