/*
 * Paging marker holding a cursor and a wrapped hasMore flag; equality and hashing use both fields.
 */
package com.bytedance.jedi.arch.ext.list

open class Payload(hasMore: Boolean = true, val cursor: Int = 0) {
    val hasMore = DistinctBoolean(hasMore)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The check is is Payload, so a subclass instance with equal hasMore and cursor counts as
        // equal to a base Payload.
        if (other !is Payload) {
            return false
        }
        if (hasMore != other.hasMore) {
            return false
        }
        return cursor == other.cursor
    }

    override fun hashCode(): Int {
        // For example, cursor 2 gives hasMore.hashCode() * 31 + 2, matching equals, which compares
        // the same two fields.
        return hasMore.hashCode() * 31 + cursor
    }
}
