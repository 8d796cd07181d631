/*
 * Hides the loading indicator of the container that issued the bridge call. Creating an instance
 * registers this class in BridgeRegistry with its params and result schema. hideLoading tries
 * three targets in turn: the lite container, then the AnnieX container, then the host's style UI
 * depend. The first target found handles the call, and onFailure(0) is reached only when the chain
 * yields null.
 */
package com.bytedance.sdk.xbridge.cn.ui

import com.bytedance.android.anniex.container.util.findAnnieXContainer
import com.bytedance.android.anniex.lite.utils.findContainer
import com.bytedance.sdk.xbridge.cn.BridgeRegistry
import com.bytedance.sdk.xbridge.cn.MethodSchema
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.utils.HostStyleUtils

class XHideLoadingMethod: AbsXHideLoadingMethodIDL() {
    init {
        BridgeRegistry.register(javaClass, MethodSchema<HideLoadingParams, HideLoadingResult>(
            HideLoadingParams::class.java,
            HideLoadingResult::class.java,
        ))
    }

    override fun handle(bridgeContext: BridgeMethodRegistry, params: HideLoadingParams, callback: CompletionBlock<HideLoadingResult>) {
        hideLoading(bridgeContext, params, callback)
    }

    /**
     * Each let yields the value of its last call, so the elvis chain moves to the next target only
     * when a lookup returns null or a branch yields null.
     */
    fun hideLoading(bridgeContext: BridgeMethodRegistry, params: HideLoadingParams, callback: CompletionBlock<HideLoadingResult>) {
        findContainer(bridgeContext)?.let {
            it.hideLoading()
            callback.onSuccess(ModelFactory.createModel(HideLoadingResult::class.java))
        } ?: findAnnieXContainer(bridgeContext)?.let {
            it.hideLoading()
            callback.onSuccess(ModelFactory.createModel(HideLoadingResult::class.java))
        } ?: HostStyleUtils.findStyleUIDepend(bridgeContext)?.let {
            it.hideLoading(bridgeContext)?.let {
                callback.onSuccess(ModelFactory.createModel(HideLoadingResult::class))
            }
        } ?: callback.onFailure(0)
    }

    /**
     * The method reports false for background running; every branch above acts on container UI
     * objects.
     */
    override fun canRunInBackground(): Boolean {
        return false
    }
}
