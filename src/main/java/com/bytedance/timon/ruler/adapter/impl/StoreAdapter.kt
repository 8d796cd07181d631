/*
 * Wraps a StoreRepo as Ruler's KeyValueStore, running every call inside runCatching so repository
 * failures never reach the caller.
 */
package com.bytedance.timon.ruler.adapter.impl

import com.bytedance.ruler.utils.KeyValueStore
import com.bytedance.timon.foundation.interfaces.StoreRepo

class StoreAdapter(private val storeRepo: StoreRepo) : KeyValueStore {
    override fun put(key: String, value: String) {
        // A failed write is dropped without notice.
        kotlin.runCatching {
            storeRepo.put(key, value)
        }
    }

    override fun getAll(): Map<String?, *>? {
        return kotlin.runCatching {
            storeRepo.getAll()
        }.getOrNull()
    }

    override fun get(key: String): String? {
        // Null is the default for an absent key, and a failure also yields null, so callers can't
        // tell the two apart.
        return kotlin.runCatching {
            storeRepo.get(key, null)
        }.getOrNull()
    }

    override fun remove(key: String) {
        kotlin.runCatching {
            storeRepo.remove(key)
        }
    }
}
