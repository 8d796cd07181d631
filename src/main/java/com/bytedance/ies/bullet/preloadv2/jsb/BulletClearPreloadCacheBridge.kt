/*
 * Implements the clear-cache bridge. handle delegates to clearPreloadCache, which turns the
 * optional priority flag into a PreloadManager call and then reports an empty success result.
 */
package com.bytedance.ies.bullet.preloadv2.jsb

import com.bytedance.ies.bullet.preloadv2.PreloadManager
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock

class BulletClearPreloadCacheBridge : AbsBulletClearPreloadCacheMethodIDL() {

    override fun handle(
            bridgeContext: BridgeMethodRegistry,
            params: Params,
            callback: CompletionBlock<Result>
    ) {
        clearPreloadCache(bridgeContext, params, callback)
    }

    fun clearPreloadCache(
            bridgeContext: BridgeMethodRegistry,
            params: Params,
            callback: CompletionBlock<Result>
    ) {
        // A missing flag means false, so omitting it behaves like passing false.
        val highPriority = params.highPriority ?: false
        PreloadManager.clearPreloadCache(highPriority, true, "bullet.clearPreloadCache")
        // Success is reported as soon as PreloadManager.clearPreloadCache returns.
        callback.onSuccess(ModelFactory.createModel(Result::class))
    }
}
