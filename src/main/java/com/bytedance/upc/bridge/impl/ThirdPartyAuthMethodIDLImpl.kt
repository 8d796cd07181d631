/*
 * Binds the third-party auth bridge method to a handler that does no work. handle forwards to
 * handleAuth, which neither succeeds nor fails, so the completion block is never called.
 */
package com.bytedance.upc.bridge.impl

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.upc.web.bridge.abs.AbsThirdPartyAuthMethodIDL

class ThirdPartyAuthMethodIDLImpl : AbsThirdPartyAuthMethodIDL() {
    fun handleAuth(
        bridgeContext: BridgeMethodRegistry,
        params: Params,
        callback: CompletionBlock<Result>
    ) {
        // Intentionally does nothing.
    }

    override fun handle(bridgeContext: BridgeMethodRegistry, model: Params, block: CompletionBlock<Result>) {
        handleAuth(bridgeContext, model, block)
    }
}
