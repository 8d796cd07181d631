/*
 * Wraps a response as a memory-cache entry with a size for pool accounting, and ties it to a
 * clean-event observer that is registered at construction and released by close().
 */
package com.bytedance.forest.utils

import com.bytedance.forest.model.Response
import java.io.Closeable

class CacheItem(
        val response: Response,
        var holder: PoolProvider? = null,
) : Closeable {
    val buffer = response.inMemoryBuffer
    /**
     * Uses the cache-provided buffer size raised to at least 1, else the file path length, else 1;
     * an empty provided buffer counts 1, and a bare path "/a/b" counts 4.
     */
    val cacheSize = buffer?.takeIf { it.isCacheProvided }?.size()?.coerceAtLeast(1) ?: response.filePath?.length ?: 1

    private val observer = CacheManager.ObserverRegistry.register(this)

    override fun toString(): String {
        return "${super.toString()}(response=${response.toStringVM()}, cacheSize=$cacheSize, buffer=$buffer, file=${response.filePath})"
    }

    override fun close() {
        observer?.close()
    }

}
