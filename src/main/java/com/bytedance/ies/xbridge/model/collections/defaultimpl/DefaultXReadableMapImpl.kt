/*
 * Wraps org.json values so bridge code reads them through typed getters. The map and array classes
 * look a value up with opt and hand it to DefaultXDynamic, which decides its type and converts it.
 * Nested objects and arrays come back as new wrappers over the same JSON instances, so changes to
 * the JSON show through. A missing or mistyped value never throws; it reads as a zero-like
 * default.
 */
package com.bytedance.ies.xbridge.model.collections.defaultimpl

import com.bytedance.ies.xbridge.XDynamic
import com.bytedance.ies.xbridge.XKeyIterator
import com.bytedance.ies.xbridge.XReadableArray
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import org.json.JSONArray
import org.json.JSONObject

/** A bridge map over a JSONObject. */
class DefaultXReadableMapImpl(val json: JSONObject) : XReadableMap {
    override fun hasKey(name: String): Boolean = json.has(name)

    /**
     * opt gives null for an absent key, so the wrapper reports type Null and every typed getter
     * returns its default.
     */
    override fun get(name: String): XDynamic = DefaultXDynamic(json.opt(name))

    override fun getType(name: String): XReadableType = get(name).type

    override fun getString(name: String): String = get(name).asString()

    override fun getBoolean(name: String): Boolean = get(name).asBoolean()

    override fun getInt(name: String): Int = get(name).asInt()

    override fun getDouble(name: String): Double = get(name).asDouble()

    override fun getMap(name: String): XReadableMap? = get(name).asMap()

    override fun getArray(name: String): XReadableArray? = get(name).asArray()

    /**
     * The JSON's key iterator is taken once. The returned iterator cannot restart, so call
     * keyIterator again for a second pass.
     */
    override fun keyIterator(): XKeyIterator {
        val keys = json.keys()
        return object : XKeyIterator {
            override fun hasNextKey(): Boolean = keys.hasNext()

            override fun nextKey(): String = keys.next()
        }
    }
}

/** A bridge array over a JSONArray. */
class DefaultXReadableArrayImpl(val json: JSONArray) : XReadableArray {
    override fun size(): Int = json.length()

    private fun get(index: Int): XDynamic = DefaultXDynamic(json.opt(index))

    override fun getType(index: Int): XReadableType = get(index).type

    override fun getString(index: Int): String = get(index).asString()

    override fun getBoolean(index: Int): Boolean = get(index).asBoolean()

    override fun getInt(index: Int): Int = get(index).asInt()

    override fun getDouble(index: Int): Double = get(index).asDouble()

    override fun getMap(index: Int): XReadableMap? = get(index).asMap()

    override fun getArray(index: Int): XReadableArray? = get(index).asArray()
}

/** One JSON value; Integer and Long read as Int, other numbers as Number. */
class DefaultXDynamic(private val value: Any?) : XDynamic {
    /**
     * JSONObject.NULL matches none of the branches and so reads as Null. A Double such as 3.5 is
     * Number, while 7L is Int.
     */
    override val type: XReadableType
        get() = when (value) {
            is String -> XReadableType.String
            is Boolean -> XReadableType.Boolean
            is Int, is Long -> XReadableType.Int
            is Number -> XReadableType.Number
            is JSONObject -> XReadableType.Map
            is JSONArray -> XReadableType.Array
            else -> XReadableType.Null
        }

    override fun asBoolean(): Boolean = value as? Boolean ?: false

    override fun asDouble(): Double = (value as? Number)?.toDouble() ?: 0.0

    /**
     * toInt truncates: 2.9 reads as 2, and a Long beyond Int range keeps only its low 32 bits.
     */
    override fun asInt(): Int = (value as? Number)?.toInt() ?: 0

    override fun asString(): String = value as? String ?: ""

    override fun asArray(): XReadableArray? = (value as? JSONArray)?.let { DefaultXReadableArrayImpl(it) }

    override fun asMap(): XReadableMap? = (value as? JSONObject)?.let { DefaultXReadableMapImpl(it) }
}
