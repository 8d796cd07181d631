/*
 * Holds prefetch results in memory, keyed by each request's cache key, with size bounds and
 * removal handled by PrefetchLruCache. Reads and writes are synchronized on this instance, so
 * threads share one view of the cache. get hides expired entries unless the caller allows them.
 * peek returns whatever is stored under the key.
 */
package com.bytedance.ies.bullet.prefetchv2

import android.content.Context

class PrefetchCache(private val context: Context, max: Int) {

    /**
     * The first lambda marks an entry as expired by its own isExpired, and the second logs the key
     * of an entry removed as expired.
     */
    private val cache = PrefetchLruCache<String, PrefetchResult2>(max, { _, v -> v.isExpired() }, { k, _ ->
        PrefetchLogger.debug("Prefetch 缓存过期移除，key: $k")
    })

    @Synchronized
    fun put(request: PrefetchRequest, result: PrefetchResult2) {
        val key = request.getCacheKey()
        cache.put(key, result)
    }

    @Synchronized
    fun get(request: PrefetchRequest, allowExpired: Boolean = false): PrefetchResult2? {
        val key = request.getCacheKey()
        return cache.get(key)?.let {
            // An expired hit returns null unless allowExpired is set.
            if (it.isExpired() && !allowExpired) {
                PrefetchLogger.warn("内存缓存过期: ${request.getCacheKey()}")
                // An expired hit sweeps every expired entry, not just this key, before get returns
                // null.
                clear()
                null
            } else {
                it
            }
        }
    }

    @Synchronized
    fun peek(request: PrefetchRequest): PrefetchResult2? {
        val key = request.getCacheKey()
        return cache.peek(key)
    }

    @Synchronized
    fun clear() {
        cache.evictExpired()
    }

    fun evictAll() {
        cache.evictAll()
    }
}
