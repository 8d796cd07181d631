/*
 * Reads values by an index below size(); getType tells which getter fits, and nested maps or
 * arrays may come back null.
 */
package com.bytedance.ies.xbridge

/** An array of bridge values read by index. */
interface XReadableArray {
    fun size(): Int

    fun getType(index: Int): XReadableType

    fun getString(index: Int): String

    fun getBoolean(index: Int): Boolean

    fun getInt(index: Int): Int

    fun getDouble(index: Int): Double

    fun getMap(index: Int): XReadableMap?

    fun getArray(index: Int): XReadableArray?
}
