/*
 * Call hasNextKey before each nextKey to walk a map's keys.
 */
package com.bytedance.ies.xbridge

/** Walks the keys of a bridge map. */
interface XKeyIterator {
    fun hasNextKey(): Boolean

    fun nextKey(): String
}
