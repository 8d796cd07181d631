/*
 * Serves x.getGeckoInfo by handing the accessKey and channel to the XBridgeGeckoUpdateProvider
 * from DependManager. It passes along a GetGeckoInfoCallback that completes the bridge call.
 */
package com.bytedance.sdk.xbridge.cn.open

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.runtime.depend.DependManager
import com.bytedance.sdk.xbridge.cn.runtime.depend.XBridgeGeckoUpdateProvider

class XGetGeckoInfoMethod: AbsXGetGeckoInfoMethodIDL() {
    private fun getAbility(): XBridgeGeckoUpdateProvider? {
        return DependManager.getGeckoInfoDepend()
    }

    override fun handle(
        bridgeContext: BridgeMethodRegistry,
        params: GetGeckoInfoParams,
        callback: CompletionBlock<GetGeckoInfoResult>
    ) {
        val channel = params.channel
        val accessKey = params.accessKey
        val ability = getAbility()
        val result = ability?.getGeckoInfo(accessKey, channel, GetGeckoInfoCallback(callback))
        // A null result, whether there is no provider or its call returned null, fails the call
        // with code 0 instead of leaving it pending.
        if (result == null) {
            callback.onFailure(
                0,
                "getGeckoInfo ability is not implemented",
            )
        }

    }
}
