/*
 * Implemented by hosts; StorageManager.createStore hands out one store per name.
 */
package com.bytedance.ruler.utils

/** One named key-value store of the host (strings by key). */
interface KeyValueStore {
    fun put(key: String, value: String)

    fun get(key: String): String?

    fun getAll(): Map<String?, *>?

    fun remove(key: String)
}
