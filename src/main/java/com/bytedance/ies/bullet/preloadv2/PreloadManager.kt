/*
 * Keeps per-bid sets of preloaded urls in two maps, chosen by the highPriority flag. The sets are
 * concurrent key sets, so duplicates collapse and several threads can add without a lock. A schema
 * always goes to the normal map and must carry a scheme. A config's resources go unchecked into
 * the map its flag picks. Clearing drops every bid's set in one map only.
 */
package com.bytedance.ies.bullet.preloadv2

import android.net.Uri
import com.bytedance.ies.bullet.preloadv2.cache.PreloadErrorCode
import com.bytedance.ies.bullet.service.base.BulletLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * Resources preloaded for pages, per bid, in a normal and a high-priority cache: a schema is kept
 * as it is, a config adds each resource it names. Clearing empties one of the two caches.
 */
object PreloadManager {
    private val normalCache = ConcurrentHashMap<String, MutableSet<String>>()
    private val highPriorityCache = ConcurrentHashMap<String, MutableSet<String>>()

    private fun cacheOf(highPriority: Boolean) = if (highPriority) highPriorityCache else normalCache

    @JvmStatic
    fun preload(schema: String, bid: String) {
        val uri = Uri.parse(schema)
        // A bare path such as "a/b" has no scheme, so it throws IllegalArgumentException with the
        // UriInvalid tag and nothing is cached.
        if (uri.scheme.isNullOrEmpty()) {
            throw IllegalArgumentException("${PreloadErrorCode.UriInvalid.tag}: $schema")
        }
        normalCache.getOrPut(bid) { ConcurrentHashMap.newKeySet() }.add(schema)
    }

    @JvmStatic
    fun preload(config: PreloadConfig, bid: String) {
        config.resources.forEach {
            cacheOf(config.highPriority).getOrPut(bid) { ConcurrentHashMap.newKeySet() }.add(it)
        }
    }

    @JvmStatic
    fun clearPreloadCache(highPriority: Boolean, fromBridge: Boolean, reason: String) {
        BulletLogger.printLog("clear preload cache, highPriority=$highPriority, fromBridge=$fromBridge, by $reason", tag = "XPreload")
        cacheOf(highPriority).clear()
    }

    @JvmStatic
    fun getCache(bid: String, highPriority: Boolean = false): Set<String> = cacheOf(highPriority)[bid] ?: emptySet()
}
