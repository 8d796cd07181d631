/*
 * Wraps a resource's raw bytes with a flag saying whether they may be cached; size() is their byte
 * count.
 */
package com.bytedance.forest.model

/** A resource's bytes held in memory; only a complete buffer may be cached. */
class InMemoryBuffer(private val bytes: ByteArray, val isCacheProvided: Boolean) {
    fun size() = bytes.size
}
