/*
 * Turns cache entries into answers for new requests and stores successful responses; removal goes
 * through the item's holder.
 */
package com.bytedance.forest.utils

import com.bytedance.forest.model.Request
import com.bytedance.forest.model.ResourceFrom
import com.bytedance.forest.model.Response

/** Forest's memory cache: a finished load is kept by its cache key and serves the same request again. */
class MemoryManager(private val cache: CacheManager) {

    /** A memory answer for the request, from the entry's response, or null (also when the request turns its source off). */
    fun get(request: Request): Response? {
        val cached = cache.acquire(request.cacheKey, request.isPreload)?.response ?: return null
        // A hit is refused when the request disables the entry's original source; for example, a
        // gecko entry is refused under disableOffline.
        val disabled = when (cached.from) {
            ResourceFrom.GECKO -> request.disableOffline
            ResourceFrom.BUILTIN -> request.disableBuiltin
            else -> request.disableCdn
        }
        if (disabled) return null
        // A new response for this request, so the cached one is never handed out; from marks
        // MEMORY and originFrom keeps the first source.
        return Response(request).apply {
            isSucceed = true
            filePath = cached.filePath
            from = ResourceFrom.MEMORY
            originFrom = cached.from
            isCache = true
            version = cached.version
            successFetcher = ResourceFrom.MEMORY.name
        }
    }

    fun put(response: Response) {
        cache.setListener(CacheItem(response))
    }

    /** The key removed, or null when nothing was kept under it. */
    fun remove(key: MemoryCacheKey?): MemoryCacheKey? = cache.peek(key)?.holder?.remove(key)?.let { key }
}
