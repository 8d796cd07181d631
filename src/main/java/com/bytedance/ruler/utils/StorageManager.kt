/*
 * Implemented by hosts; each name maps to its own KeyValueStore.
 */
package com.bytedance.ruler.utils

/** Opens the host's stores by name (frequency records, cached strategies). */
interface StorageManager {
    fun createStore(source: String): KeyValueStore
}
