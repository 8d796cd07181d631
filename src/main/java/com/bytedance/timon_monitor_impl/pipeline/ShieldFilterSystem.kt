/*
 * Filters repeated API calls through the per-id cache item from ApiCacheManager. preInvoke builds
 * an ApiCacheEntry from the call info and asks the item to update. A false update filters the
 * call: it registers ShieldInfo(true), and for intercepting items the cached value as an
 * ApiResult. preInvoke then returns false. Otherwise the pending shield count and strategy go into
 * PipelineConfig, and postInvoke later stores the call's result in the item.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.timon.pipeline.PipelineConfig
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.ShieldInfo
import com.bytedance.timonbase.apicache.ApiCacheEntry
import com.bytedance.timonbase.apicache.ApiCacheManager

@PipelineStages(stages = [ApiCallInfo::class, PipelineConfig::class])
class ShieldFilterSystem : TimonSystem {
    companion object {
        private const val TAG = "ShieldFilter"
    }
    override fun name(): String = TAG

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val apiCallInfo = entity.getSafe(ApiCallInfo::class)!!
        val cacheItem = ApiCacheManager.getInstance()[apiCallInfo.id.toString()] ?: return true
        // A blocked item bypasses filtering entirely and registers no ShieldInfo, which postInvoke
        // then treats as the null case.
        if (cacheItem.blocked) {
            return true
        }
        val cacheEntry = ApiCacheEntry(apiCallInfo.id, apiCallInfo.className, apiCallInfo.methodName,
                apiCallInfo.receiver, apiCallInfo.parameters, apiCallInfo.returnType)
        // update returning false means this entry should be filtered.
        val filter = !cacheItem.update(cacheEntry)
        if (filter) {
            entity.register(ShieldInfo(true))
            // Only intercepting items supply a cached value as the result; otherwise no ApiResult
            // is registered here.
            if (cacheItem.intercept) {
                val converter = cacheItem.getValue(cacheEntry)
                entity.register(ApiResult(true, converter, false))
            }
            return false
        } else {
            val config = entity.getSafe(PipelineConfig::class)!!
            // With shieldCount 3, the config gets shield_count 3 and the strategy, ShieldInfo
            // carries 3, and the item's count is reset to 0 so it is reported once.
            val shieldInfo = if (cacheItem.shieldCount > 0) {
                config.put("shield_count", cacheItem.shieldCount)
                config.put("shield_strategy", cacheItem.strategy)
                ShieldInfo(intercept = cacheItem.intercept, shieldCount = cacheItem.shieldCount).also {
                    cacheItem.shieldCount = 0
                }
            } else {
                ShieldInfo()
            }
            entity.register(shieldInfo)
        }
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val shieldInfo = entity.getSafe(ShieldInfo::class)
        // A call filtered in preInvoke stops here without storing anything.
        if (shieldInfo?.filtered == true) {
            return false
        }
        val apiCallInfo = entity.getSafe(ApiCallInfo::class)!!
        val cacheItem = ApiCacheManager.getInstance()[apiCallInfo.id.toString()] ?: return true
        val cacheEntry = ApiCacheEntry(apiCallInfo.id, apiCallInfo.className, apiCallInfo.methodName,
                apiCallInfo.receiver, apiCallInfo.parameters, apiCallInfo.returnType)
        // No ShieldInfo means preInvoke returned early for an absent or blocked item, so the
        // update runs here instead, and a false update skips storing.
        if (shieldInfo == null) {
            if (!cacheItem.update(cacheEntry)) {
                return false
            }
        }
        // Stores the call's value together with its realCall flag, so cached results can be told
        // apart from real ones.
        entity.getSafe(ApiResult::class)?.also { result ->
            cacheItem.store(cacheEntry, result.value, result.realCall)
        }
        return true
    }
}
