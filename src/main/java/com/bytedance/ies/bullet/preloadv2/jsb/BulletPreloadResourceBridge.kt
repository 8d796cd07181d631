/*
 * Implements the preload bridge. The handler first resolves a bid, then preloads either a schema
 * or a config through PreloadManager, and reports success. Any Exception raised along the way
 * becomes a failure callback instead.
 */
package com.bytedance.ies.bullet.preloadv2.jsb

import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.preloadv2.PreloadConfig
import com.bytedance.ies.bullet.preloadv2.PreloadManager
import com.bytedance.ies.bullet.service.context.ContextProviderManager
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock

import org.json.JSONObject

class BulletPreloadResourceBridge : AbsBulletPreloadResourceMethodIDL() {

    override fun handle(
            bridgeContext: BridgeMethodRegistry,
            params: Params,
            callback: CompletionBlock<Result>
    ) {
        preloadResource(bridgeContext, params, callback)
    }

    fun preloadResource(
            bridgeContext: BridgeMethodRegistry,
            params: Params,
            callback: CompletionBlock<Result>
    ) {
        try {
            // Declared var because an empty or missing bid is replaced below.
            var bid = params.bid
            if (bid.isNullOrEmpty()) {
                // Fall back to the bid of the hosting container
                val container = ContextProviderManager.getProviderFactory(bridgeContext.getContainerId())
                        .provideInstance(IBulletContainer::class.java)
                // The container is looked up by the registry's container id; if no container is
                // provided or it has no bid, "default_bid" is used.
                bid = container?.bulletContext?.bid ?: "default_bid"
            }
            val schema = params.schema
            // Schema takes precedence: when both schema and config are sent, config is ignored.
            if (!schema.isNullOrEmpty()) {
                PreloadManager.preload(schema, bid)
            } else {
                val config = params.config
                // With neither a schema nor a config, nothing is preloaded but success is still
                // reported.
                if (config != null) {
                    // If converting the map or building the config throws an Exception, the catch
                    // below reports it.
                    val preloadConfig = PreloadConfig(JSONObject(config))
                    PreloadManager.preload(preloadConfig, bid)
                }
            }
            callback.onSuccess(ModelFactory.createModel(Result::class))
        } catch (e: Exception) {
            // Code -1 with the exception's toString, e.g. "java.lang.IllegalStateException: msg",
            // as the message.
            callback.onFailure(-1, "$e")
        }
    }
}
