/*
 * Wraps one value whose type tells which as-reader matches what it holds.
 */
package com.bytedance.ies.xbridge

/** One value of a bridge map or array, read as the type it holds. */
interface XDynamic {
    val type: XReadableType

    fun asBoolean(): Boolean

    fun asDouble(): Double

    fun asInt(): Int

    fun asString(): String

    fun asArray(): XReadableArray?

    fun asMap(): XReadableMap?
}
