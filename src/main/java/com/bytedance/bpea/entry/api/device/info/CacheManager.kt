/*
 * A process-wide concurrent map: getCache returns a stored value, cast unchecked to the caller's
 * type.
 */
package com.bytedance.bpea.entry.api.device.info

import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory cache of device-info results, keyed by method name and arguments (see cacheCall).
 */
internal object CacheManager {
    private val cache = ConcurrentHashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getCache(key: String): T? = cache[key] as T?

    fun saveCache(key: String, value: Any) {
        // ConcurrentHashMap rejects null, so the value must be non-null. A later save replaces the
        // earlier one.
        cache[key] = value
    }
}
