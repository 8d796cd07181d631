/*
 * Links one cache item to clean events for its access key and channel, keyed as
 * "accessKey/channel". It holds the item weakly. On a matching clean event it removes the item's
 * request from the memory manager, logs the removed key and unregisters itself.
 */
package com.bytedance.forest.utils

import com.bytedance.iesgurd.IesGurdObserver
import com.bytedance.iesgurd.IESGurdObserverAccessInfo
import com.bytedance.iesgurd.IESGurdObserverCleanInfo
import com.bytedance.iesgurd.IESGurdObserverUpdateInfo
import java.io.Closeable
import java.lang.ref.WeakReference

class GeckoObserver(cacheItem: CacheItem) : IesGurdObserver, Closeable {
    companion object KeyBuilder {
        /**
         * For example, "ak" and "ch" give "ak/ch".
         */
        fun buildKey(ak: String, channel: String) = "$ak/$channel"
    }

    /**
     * Weak, so the registry's reference to this observer does not keep the item alive.
     */
    private val cacheItemRef = WeakReference(cacheItem)
    val key: String

    init {
        cacheItem.response.request.geckoModel.run {
            key = buildKey(accessKey, channel)
        }
    }

    override fun onAccessInfo(accessInfo: IESGurdObserverAccessInfo) {
        super.onAccessInfo(accessInfo)
    }

    override fun onUpdateInfo(updateInfo: IESGurdObserverUpdateInfo) {
        super.onUpdateInfo(updateInfo)
    }

    override fun onCleanInfo(cleanInfo: IESGurdObserverCleanInfo) {
        // If the item has been collected, the observer only unregisters.
        val item = cacheItemRef.get() ?: run {
            close()
            return
        }
        item.response.request.geckoModel.run {
            // Both fields are compared again before eviction, and nothing happens on a mismatch.
            if (cleanInfo.accessKey == accessKey && cleanInfo.channel == channel) {
                val key = item.response.request.forest.memoryManager.remove(item.response.request.cacheKey)
                ForestLog.info("MemoryManager", "remove [$key] cause by gecko clean ${cleanInfo.accessKey}/${cleanInfo.channel}")
                close()
            }
        }
    }

    override fun close() {
        CacheManager.ObserverRegistry.unregister(this)
    }
}
