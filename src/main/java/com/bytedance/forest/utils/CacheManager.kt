/*
 * Splits memory-cached items between a preload bucket and a normal bucket, chosen by the request's
 * preload flag, and answers lookups from both. Preload hits whose buffer is cache-provided are
 * also added to the normal bucket on a background thread. The companion keeps observers grouped by
 * access key and channel, and listens to the update manager. A clean event for a pair notifies
 * every observer registered under it and drops them all.
 */
package com.bytedance.forest.utils

import com.bytedance.iesgurd.IesGurdManager
import com.bytedance.iesgurd.IesGurdObserver
import com.bytedance.iesgurd.IESGurdObserverAccessInfo
import com.bytedance.iesgurd.IESGurdObserverCleanInfo
import com.bytedance.iesgurd.IESGurdObserverUpdateInfo
import java.util.concurrent.CopyOnWriteArrayList

class CacheManager(normalSize: Int, preloadSize: Int) : PoolProvider {
    override fun getPoolType() = PoolType.Manger

    private val normalPool = CacheBucket(normalSize, PoolType.Normal)
    private val preloadPool = CacheBucket(preloadSize, PoolType.Preload)

    /**
     * The bucket is picked by the isPreload flag of the item's own request.
     */
    override fun setListener(item: CacheItem) {
        (if (item.response.request.isPreload) preloadPool else normalPool).add(item)
    }

    /**
     * A null key misses. For a preload request, a preload-bucket entry is returned only when its
     * buffer is cache-provided; otherwise, and for every non-preload request, the normal bucket
     * decides.
     */
    override fun acquire(key: MemoryCacheKey?, isPreload: Boolean): CacheItem? {
        if (key == null) {
            return null
        }
        // Prioritize seeking pool
        if (isPreload) {
            preloadPool.peek(key)?.takeIf { it.buffer?.isCacheProvided == true }?.apply {
                // The add to the normal bucket runs asynchronously, so the item is returned before
                // it lands there.
                ThreadUtils.execute {
                    normalPool.add(this)
                }
            }?.let { return it }
        }
        return normalPool.acquire(key, isPreload)
    }

    fun hasCache(key: MemoryCacheKey?, type: PoolType): Boolean {
        key ?: return false
        return when (type) {
            PoolType.Preload -> preloadPool.contains(key)
            PoolType.Normal -> normalPool.contains(key)
            PoolType.Manger -> (preloadPool.contains(key) || normalPool.contains(key))
        }
    }

    override fun peek(key: MemoryCacheKey?): CacheItem? {
        key ?: return null
        // The preload bucket wins when both hold the key.
        return preloadPool.peek(key) ?: normalPool.peek(key)
    }

    override fun clear() {
        preloadPool.clear()
        normalPool.clear()
    }

    companion object ObserverRegistry {
        /**
         * Guarded by its own monitor; the lists are copy-on-write, so adds, removes and iteration
         * happen outside the lock.
         */
        private val observerMap = HashMap<String, CopyOnWriteArrayList<GeckoObserver>>()

        fun register(cacheItem: CacheItem): GeckoObserver? {
            // Items lacking either an access key or a channel get no observer, so CacheItem.close
            // has nothing to release.
            if (cacheItem.response.request.geckoModel.accessKey.isEmpty() || cacheItem.response.request.geckoModel.channel.isEmpty()) return null
            val observer = GeckoObserver(cacheItem)
            synchronized(observerMap) {
                observerMap.getOrPut(observer.key, { CopyOnWriteArrayList() })
            }.add(observer)
            return observer
        }

        fun unregister(observer: GeckoObserver) {
            synchronized(observerMap) {
                observerMap[observer.key]
            }?.remove(observer)
        }

        init {
            IesGurdManager.addObserver("forest-monitor", object : IesGurdObserver {
                override fun onAccessInfo(accessInfo: IESGurdObserverAccessInfo) {
                    super.onAccessInfo(accessInfo)
                }

                override fun onUpdateInfo(updateInfo: IESGurdObserverUpdateInfo) {
                    super.onUpdateInfo(updateInfo)
                }

                override fun onCleanInfo(cleanInfo: IESGurdObserverCleanInfo) {
                    val key = GeckoObserver.buildKey(cleanInfo.accessKey, cleanInfo.channel)
                    synchronized(observerMap) {
                        // The whole list is taken out under the lock, then each observer is told
                        // outside it; their own unregister calls then find no entry.
                        observerMap.remove(key)
                    }?.forEach {
                        it.onCleanInfo(cleanInfo)
                    }
                }
            })
        }
    }
}
