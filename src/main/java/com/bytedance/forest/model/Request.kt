/*
 * Per-load state built from the caller's url and params plus the loader's config; the fetchers and
 * the memory cache read its switches and key when they run.
 */
package com.bytedance.forest.model

import com.bytedance.forest.Forest
import com.bytedance.forest.utils.MemoryCacheKey

/**
 * One load as the loader runs it. Request interceptors see it once built and may change its url
 * and switches before any fetcher runs.
 */
class Request(var url: String, val forest: Forest, params: LoadParams) {
    var enableMemoryCache = true
    var enableCDNCache = true
    var disableBuiltin = false
    var disableCdn = false
    var disableOffline = false
    var groupId: String? = null
    val customParams: MutableMap<String, Any> = HashMap()
    var scene = Scene.OTHER
    var isPreload = false
    var isASync = false
    /**
     * Fixed at construction: a missing gecko config, channel or bundle leaves an empty string,
     * which the gecko fetcher rejects.
     */
    val geckoModel = GeckoModel(forest.config.geckoConfig?.accessKey ?: "", params.channel ?: "", params.bundle ?: "")
    var geckoSource: GeckoSource? = GeckoSource.CLIENT_CONFIG
    val fetcherSequence: List<FetcherType> = ForestConfig.INSTANCE.defaultFetchers
    /**
     * Recomputed on every read, so an interceptor that changes url also changes the cache key.
     */
    val cacheKey get() = MemoryCacheKey(url, geckoModel.accessKey, geckoModel.channel, geckoModel.bundle)
}
