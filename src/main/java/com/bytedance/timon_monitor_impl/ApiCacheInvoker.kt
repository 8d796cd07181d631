/*
 * Serves cached return values for hooked API calls and feeds real results back into the cache. A
 * lazily built provider maps each API id, as a decimal string, to a cache holder configured from
 * the "timon_cache" entry. preInvoke asks that holder whether the call misses and, on a hit,
 * intercepts with the cached value. postInvoke hands every real result and its error flag to the
 * same holder, and APIs with no holder pass through untouched.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.statichook.api.HookConfig
import com.bytedance.helios.statichook.api.HookResult
import com.bytedance.helios.statichook.api.StaticHookListener
import com.bytedance.timonbase.GsonHolder
import com.bytedance.timonbase.TimonLogger
import com.bytedance.timonbase.apicache.ApiCacheEntry
import com.bytedance.timonbase.apicache.filter.ApiCacheFilterFactory
import com.bytedance.timonbase.apicache.toProtoSafeCacheEntry
import com.bytedance.timonbase.commoncache.ApiCacheStore
import com.bytedance.timonbase.commoncache.CacheHolder
import com.bytedance.timonbase.commoncache.CacheProvider
import com.bytedance.timonbase.commoncache.CacheStoreFactory
import com.bytedance.timonbase.commoncache.CacheStrategyFactory
import com.bytedance.timonbase.commoncache.TMCacheConfig
import com.bytedance.timonbase.config.ConfigStore

class ApiCacheInvoker: StaticHookListener {

    /**
     * Built on the first hook call, so the config is read once per invoker and is not reread
     * afterwards.
     */
    private val cacheStore: CacheProvider<ApiCacheEntry> by lazy {
        buildCache()
    }

    override fun preInvoke(
        apiId: Int,
        className: String?,
        methodName: String?,
        target: Any?,
        args: Array<Any?>?,
        extra: String?,
        extraInfo: HookConfig?
    ): HookResult {
        val group = cacheStore[apiId.toString()]
        if (group != null) {
            TimonLogger.logDebug("CacheEnv", "api cache check $apiId before call")
            // on a miss the original call goes on
            if (group.isMiss(ApiCacheEntry(apiId, className, methodName, target, args, extra))) return HookResult(
                false,
                null
            )

            val returnValue = group.getValue(ApiCacheEntry(apiId, className, methodName, target, args, extra))
            TimonLogger.logDebugWithArgs("CacheEnv","api $apiId return with cached value: ", returnValue)

            // The true flag marks the call as intercepted, with the cached value as its result.
            return HookResult(true, returnValue)
        }
        return HookResult(false, null)
    }

    override fun postInvoke(
        apiId: Int,
        className: String?,
        methodName: String?,
        target: Any?,
        args: Array<Any?>?,
        result: Any?,
        extraInfo: HookConfig?,
        isError: Boolean
    ) {
        val group = cacheStore[apiId.toString()]
        if (group != null) {
            TimonLogger.logDebug("CacheEnv", "api $apiId update cache")
            // This entry carries a null extra rather than the call's extra; the result and isError
            // go to the holder as given.
            group.update(ApiCacheEntry(apiId, className, methodName, target, args, null), result, isError)
        }
    }

    private fun buildCache(): CacheProvider<ApiCacheEntry> {
        val storeMap = mutableMapOf<String, CacheHolder<ApiCacheEntry>>()
        // A missing or malformed config becomes null through runCatching, so no groups are
        // registered and the shared store is returned as it is.
        val config = runCatching {
            GsonHolder.gson.fromJson(ConfigStore["timon_cache"], TMCacheConfig::class.java)
        }.getOrNull()
        if (config != null) {
            if (!config.enable) return ApiCacheStore
            config.cacheGroups.forEach {
                val cacheStore = CacheStoreFactory.create(it.store)
                val cacheStrategy = CacheStrategyFactory.create(it.strategy, it.params)
                // A group whose strategy cannot be created is skipped along with its log line,
                // though its store was already created.
                if (cacheStrategy != null) {
                    val filter = ApiCacheFilterFactory.create(it.filter)
                    // Each id is normalized with toInt().toString() so keys match the
                    // apiId.toString() lookup in the hooks, e.g. 101 becomes "101". Every id in a
                    // group gets its own holder, but they all share the group's strategy, store
                    // and filter.
                    it.apiIds.forEach { apiId ->
                        storeMap[apiId.toInt().toString()] = CacheHolder(
                            cacheStrategy,
                            cacheStore,
                            mapTransformer = { entry -> entry.toProtoSafeCacheEntry() },
                            filter,
                            it.intercept
                        )
                    }
                    TimonLogger.logDebug("CacheEnv", "register ${it.apiIds} cache group with ${it.store}(store), ${it.strategy}(strategy)")
                }
            }
            // Registration happens once, after the loop; a later group listing the same id has
            // already replaced the earlier holder in storeMap.
            ApiCacheStore.registerAll(storeMap)
            return ApiCacheStore
        }
        return ApiCacheStore
    }
}
