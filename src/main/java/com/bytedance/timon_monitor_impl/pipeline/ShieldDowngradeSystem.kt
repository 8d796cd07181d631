/*
 * Before each call, updates the per-id cache item in ApiCacheManager, depending on whether an
 * ApiResult already in the registry marks the call as intercepted. An intercepted result on an
 * item not set to intercept marks the item blocked and saves the current ScenesDetector flags. A
 * blocked item is unblocked once the flags differ from the saved ones. ShieldFilterSystem returns
 * early for blocked items.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timonbase.apicache.ApiCacheEntry
import com.bytedance.timonbase.apicache.ApiCacheManager
import com.bytedance.timonbase.scene.ScenesDetector

class ShieldDowngradeSystem : TimonSystem {
    companion object {
        private const val TAG = "ShieldDowngrade"
    }
    override fun name(): String = TAG

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        // Throws if no ApiCallInfo is registered, so that component must be present before this
        // stage.
        val apiCallInfo = entity.getSafe(ApiCallInfo::class)!!
        val cacheItem = ApiCacheManager.getInstance()[apiCallInfo.id.toString()] ?: return true
        val result = entity.getSafe(ApiResult::class)
        if (result?.intercepted == true && !cacheItem.intercept) {
            cacheItem.blocked = true
            cacheItem.sceneFlags = ScenesDetector.buildFlags()
        } else if (cacheItem.blocked && ScenesDetector.buildFlags() != cacheItem.sceneFlags) {
            cacheItem.blocked = false
        }
        // Any intercepted value is stored with realCall false, whether or not the item was just
        // blocked.
        if (result?.intercepted == true) {
            cacheItem.store(ApiCacheEntry(apiCallInfo.id, apiCallInfo.className, apiCallInfo.methodName,
                    apiCallInfo.receiver, apiCallInfo.parameters, apiCallInfo.returnType), result.value, false)
        }
        return true
    }
}
