/*
 * Keeps up to four LynxModel objects by key. keyList records first-insertion order, so
 * getModelByIndex and eviction follow that order rather than LruCache's access order. putModel
 * removes the oldest key itself before the limit is reached.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.util.LruCache
import com.bytedance.android.anniex.model.LynxModel

object LynxModelHolder {
    private const val CACHE_SIZE = 4
    private val cache = LruCache<String, LynxModel>(CACHE_SIZE)

    private val keyList = mutableListOf<String>()

    fun putModel(key: String, model: LynxModel) {
        // Putting an existing key only replaces its model; its position in keyList stays the same.
        if (cache.get(key) == null) {
            if (keyList.size >= CACHE_SIZE) {
                val removedKey = keyList.removeAt(0)
                cache.remove(removedKey)
            }
            keyList.add(key)
        }
        cache.put(key, model)
    }

    fun getModel(key: String): LynxModel? = cache.get(key)

    fun getModelByIndex(index: Int): LynxModel? {
        // Index 0 is the oldest surviving key. An out-of-range index returns null instead of
        // throwing.
        return if (index in 0 until keyList.size) {
            val key = keyList[index]
            cache.get(key)
        } else {
            null
        }
    }

    fun removeModel(key: String) {
        if (cache.remove(key) != null) {
            keyList.remove(key)
        }
    }

    fun clearCache() {
        cache.evictAll()
        keyList.clear()
    }
}
