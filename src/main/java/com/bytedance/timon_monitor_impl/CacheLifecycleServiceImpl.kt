/*
 * Lifecycle service that builds per-API cache handlers from the "timon_cache" config entry. Both
 * init and onConfigUpdate read that entry, parse it as JSON into a TMCacheConfig and hand the
 * result to updateCacheConfig. updateCacheConfig turns each cache group into one CacheHandler per
 * API id and passes the finished map to ApiCacheStore in a single call. A parse failure becomes a
 * null config, which still reaches updateCacheConfig and sends an empty map; a missing config
 * entry skips the update entirely.
 */
package com.bytedance.timon_monitor_impl

import android.app.Application
import com.bytedance.timonbase.GsonHolder
import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.TimonLogger
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.VersionInfo
import com.bytedance.timonbase.commoncache.ApiCacheStore
import com.bytedance.timonbase.commoncache.TMCacheConfig
import com.bytedance.timonbase.commoncache.CacheHandler
import com.bytedance.timonbase.commoncache.CacheStoreFactory
import com.bytedance.timonbase.commoncache.CacheStrategyFactory
import com.bytedance.timonbase.apicache.ApiCacheEntry
import com.bytedance.timonbase.apicache.toData
import com.bytedance.timonbase.apicache.filter.ApiCacheFilterFactory
import com.bytedance.timonbase.config.ConfigStore
import com.bytedance.timonbase.config.ITMCoreConfig

class CacheLifecycleServiceImpl : ITMLifecycleService {

    override fun configKey(): String {
        return "timon_cache"
    }

    override fun init(
        processName: Int,
        channelId: String,
        deviceIdGetter: () -> String,
        context: Application,
        versionInfo: VersionInfo?
    ) {
        ConfigStore.getConfig(configKey())?.run {
            val config = runCatching {
                GsonHolder.getGson().fromJson(this, TMCacheConfig::class.java)
            }.getOrNull()
            updateCacheConfig(config)
        }
    }

    /**
     * In release builds the switch comes from the core config key, defaulting to on; in other
     * builds the interface default decides.
     */
    override fun enable(): Boolean {
        return if (TimonRuntime.isReleaseBuild) {
            ITMCoreConfig.getValue("init.timon_cache.enable", true)
        } else {
            super.enable()
        }
    }

    override fun onConfigUpdate() {
        ConfigStore.getConfig(configKey())?.run {
            val config = runCatching {
                GsonHolder.getGson().fromJson(this, TMCacheConfig::class.java)
            }.getOrNull()
            updateCacheConfig(config)
        }
    }

    private fun updateCacheConfig(config: TMCacheConfig?) {
        val cacheEntryMap = mutableMapOf<String, CacheHandler<ApiCacheEntry>>()
        config?.cacheGroups?.forEach { group ->
            val cacheStore = CacheStoreFactory.create(group.store)
            val preverifierRule = CacheStrategyFactory.create(
                group.strategy,
                group.params
            )
            if (preverifierRule == null) {
                return@forEach // 预校验失败，无法为接口增加缓存
            }
            val filter = ApiCacheFilterFactory.create(
                group.filter
            )
            // Every API id in the group shares the same rule, store and filter instances; if two
            // groups list the same id, the later group's handler overwrites the earlier one.
            group.apiIds.forEach { apiId ->
                cacheEntryMap[apiId.toString()] = CacheHandler(
                    preverifierRule,
                    cacheStore,
                    { it.toData() },
                    filter,
                    group.intercept
                )
            }
            TimonLogger.logDebug(
                "CacheEnv",
                "register ${group.apiIds} cache group with ${group.store}(store), ${group.strategy}(strategy)",
            )
        }
        // The map is complete before this call, so the store receives the whole set at once; ids
        // of groups skipped above are simply absent.
        ApiCacheStore.updateCacheEntries(cacheEntryMap)
    }

    override fun release() {

    }
}
