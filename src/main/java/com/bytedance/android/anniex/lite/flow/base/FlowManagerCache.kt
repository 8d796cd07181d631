/*
 * Holds flows keyed by session id in an LRU cache of configured size, evicting the least recently
 * used entry when full. Each method is synchronized on this object.
 */
package com.bytedance.android.anniex.lite.flow.base

import android.util.LruCache
import com.bytedance.ies.bullet.service.base.annieXFlowCacheSize

internal object FlowManagerCache {
    private val cacheSize = annieXFlowCacheSize()

    private val cache = LruCache<String, BaseAnnieXFlow>(cacheSize)

    @Synchronized
    fun getFlow(sessionId: String): BaseAnnieXFlow? = cache.get(sessionId)

    @Synchronized
    fun removeFlow(sessionId: String) {
        cache.remove(sessionId)
    }

    @Synchronized
    fun putFlow(sessionId: String, dispatchManager: BaseAnnieXFlow) {
        cache.put(sessionId, dispatchManager)
    }
}
