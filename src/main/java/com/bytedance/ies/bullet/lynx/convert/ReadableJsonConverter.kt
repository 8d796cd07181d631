/*
 * Converts bridge ReadableMap and ReadableArray values to org.json objects and back, recursing
 * into nested maps and arrays. Going to JSON, generic Number entries are narrowed by readNumber to
 * Int, Long or Double. Going to the bridge, Long values are written as longs or as doubles
 * depending on fixJsonLong2Double(). Entries whose type matches no branch are skipped.
 */
package com.bytedance.ies.bullet.lynx.convert

import com.bytedance.ies.bullet.service.base.fixJsonLong2Double
import com.zenlafen.jsbridge.Arguments
import com.zenlafen.react.bridge.ReadableArray
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.react.bridge.ReadableType
import com.zenlafen.react.bridge.WritableArray
import com.zenlafen.react.bridge.WritableMap
import org.json.JSONArray
import org.json.JSONObject

object ReadableJsonConverter {
    // Returns the number as Int, Long or Double, whichever holds it without loss.
    private fun ReadableMap.readNumber(key: String): Number {
        // A failed read falls back to 0 or 0.0, so when one read throws, the comparison below
        // still decides the type from the value that could be read.
        val intValue = runCatching { getInt(key) }.getOrNull() ?: 0
        val doubleValue = runCatching { getDouble(key) }.getOrNull() ?: 0.0
        // Whole values in Int range, such as 4.0, give Int 4 because both reads agree.
        return if (intValue.toDouble() == doubleValue) {
            intValue
        } else {
            // A whole value outside Int range, such as 5000000000.0, cannot equal any Int, and it
            // converts to Long 5000000000 and back exactly, so it is returned as a Long; 2.5
            // truncates to 2, which does not round-trip, so it stays Double.
            val longValue = doubleValue.toLong()
            if (doubleValue == longValue.toDouble()) {
                longValue
            } else {
                doubleValue
            }
        }
    }

    /**
     * Same narrowing as the ReadableMap overload, reading by index instead of by key.
     */
    private fun ReadableArray.readNumber(index: Int): Number {
        val intValue = runCatching { getInt(index) }.getOrNull() ?: 0
        val doubleValue = runCatching { getDouble(index) }.getOrNull() ?: 0.0
        return if (intValue.toDouble() == doubleValue) {
            intValue
        } else {
            val longValue = doubleValue.toLong()
            if (doubleValue == longValue.toDouble()) {
                longValue
            } else {
                doubleValue
            }
        }
    }

    /**
     * Visits each key once through the map's key iterator and builds a new JSONObject, recursing
     * for nested maps and arrays.
     */
    fun toJsonObject(readableMap: ReadableMap): JSONObject =
        JSONObject().apply {
            readableMap.run {
                val iterator = keySetIterator()
                while (iterator.hasNextKey()) {
                    val key = iterator.nextKey()
                    when (getType(key)) {
                        ReadableType.Boolean -> put(key, getBoolean(key))
                        ReadableType.Number -> {
                            // Narrowing here keeps whole numbers as integers in the JSON instead
                            // of doubles.
                            when (val number = readNumber(key)) {
                                is Int -> put(key, number)
                                is Long -> put(key, number)
                                is Double -> put(key, number)
                                else -> Unit
                            }
                        }
                        ReadableType.String -> put(key, getString(key))
                        ReadableType.Map -> put(key, toJsonObject(getMap(key)))
                        ReadableType.Array -> put(key, toJsonArray(getArray(key)))
                        // JSONObject.NULL is stored instead of null because putting null into a
                        // JSONObject removes the key.
                        ReadableType.Null -> put(key, JSONObject.NULL)
                        ReadableType.Long -> put(key, getLong(key))
                        ReadableType.Int -> put(key, getInt(key))
                        else -> Unit
                    }
                }
            }
        }

    /**
     * Elements are appended in index order; an element whose type matches no branch is skipped, so
     * the result can be shorter than the input and later elements shift down.
     */
    fun toJsonArray(readableArray: ReadableArray): JSONArray =
        JSONArray().also { jsonArray ->
            readableArray.run {
                val size = size()
                for (i in 0 until size) {
                    when (getType(i)) {
                        ReadableType.Boolean -> jsonArray.put(getBoolean(i))
                        ReadableType.Number -> {
                            when (val number = readNumber(i)) {
                                is Int -> jsonArray.put(number)
                                is Long -> jsonArray.put(number)
                                is Double -> jsonArray.put(number)
                                else -> Unit
                            }
                        }
                        ReadableType.String -> jsonArray.put(getString(i))
                        ReadableType.Map -> jsonArray.put(toJsonObject(getMap(i)))
                        ReadableType.Array -> jsonArray.put(toJsonArray(getArray(i)))
                        ReadableType.Null -> jsonArray.put(JSONObject.NULL)
                        // As in toJsonObject, Long and Int elements are read directly.
                        ReadableType.Long -> jsonArray.put(getLong(i))
                        ReadableType.Int -> jsonArray.put(getInt(i))
                        else -> Unit
                    }
                }
            }
        }

    /**
     * Dispatches on the runtime class of each JSON value. Float and Double are matched first, and
     * Long is handled before the generic Number branch so that it is not read through getInt.
     */
    fun toReadableMap(jsonObject: JSONObject): WritableMap {
        val writableMap = Arguments.createMap()
        jsonObject.keys().forEach {
            when (val value = jsonObject[it]) {
                is Float, is Double -> writableMap.putDouble(it, jsonObject.getDouble(it))
                is Long -> {
                    // When fixJsonLong2Double() is true the Long stays exact through putLong;
                    // otherwise it is sent as a double, which cannot hold every Long beyond 2^53
                    // exactly.
                    if (fixJsonLong2Double()) {
                        writableMap.putLong(it, jsonObject.getLong(it))
                    } else {
                        writableMap.putDouble(it, jsonObject.getLong(it).toDouble())
                    }
                }
                is Number -> writableMap.putInt(it, jsonObject.getInt(it))
                is String -> writableMap.putString(it, jsonObject.getString(it))
                is Boolean -> writableMap.putBoolean(it, jsonObject.getBoolean(it))
                is JSONObject -> writableMap.putMap(it, toReadableMap(jsonObject.getJSONObject(it)))
                is JSONArray -> writableMap.putArray(it, toReadableArray(jsonObject.getJSONArray(it)))
                // Only the JSONObject.NULL sentinel becomes a null entry; a value matching no
                // branch is left out of the map.
                JSONObject.NULL -> writableMap.putNull(it)
            }
        }
        return writableMap
    }

    /**
     * Mirrors toReadableMap for arrays, pushing converted elements in index order.
     */
    fun toReadableArray(jsonArray: JSONArray): WritableArray {
        val readableArray = Arguments.createArray()
        for (i in 0 until jsonArray.length()) {
            when (val value = jsonArray[i]) {
                is Float, is Double -> readableArray.pushDouble(jsonArray.getDouble(i))
                is Long -> {
                    if (fixJsonLong2Double()) {
                        readableArray.pushLong(jsonArray.getLong(i))
                    } else {
                        readableArray.pushDouble(jsonArray.getLong(i).toDouble())
                    }
                }
                is Number -> readableArray.pushInt(jsonArray.getInt(i))
                is String -> readableArray.pushString(jsonArray.getString(i))
                is Boolean -> readableArray.pushBoolean(jsonArray.getBoolean(i))
                is JSONObject -> readableArray.pushMap(toReadableMap(jsonArray.getJSONObject(i)))
                is JSONArray -> readableArray.pushArray(toReadableArray(jsonArray.getJSONArray(i)))
                JSONObject.NULL -> readableArray.pushNull()
                // A plain null element is skipped with continue, so nothing is pushed and the
                // output becomes shorter than the input.
                null -> continue
            }
        }
        return readableArray
    }
}
