/*
 * Reads values by key: hasKey and getType tell whether and how a key can be read, get wraps any
 * value as an XDynamic, and keyIterator walks every key.
 */
package com.bytedance.ies.xbridge

/** A map of bridge values (page params, event payloads) read by key. */
interface XReadableMap {
    fun hasKey(name: String): Boolean

    fun get(name: String): XDynamic

    fun getType(name: String): XReadableType

    fun getString(name: String): String

    fun getBoolean(name: String): Boolean

    fun getInt(name: String): Int

    fun getDouble(name: String): Double

    fun getMap(name: String): XReadableMap?

    fun getArray(name: String): XReadableArray?

    fun keyIterator(): XKeyIterator
}
