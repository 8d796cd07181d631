/*
 * Adapts the XBridge Gecko provider interface to a Gecko client. updateGecko starts an update
 * check for one channel under one access key. getGeckoInfo reads cached state for an access key
 * and channel and reports it through a callback. updateGecko returns null when no client is
 * registered for the key, and Unit once the check has been requested.
 */
package com.bytedance.sdk.xbridge.cn.runtime.gecko

import com.bytedance.geckox.GeckoClientManager
import com.bytedance.geckox.OptionCheckUpdateParams
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.ies.xbridge.utils.BridgeLogger
import com.bytedance.sdk.xbridge.cn.runtime.depend.AbstractBridgeMethod
import com.bytedance.sdk.xbridge.cn.runtime.depend.GeckoInfo
import com.bytedance.sdk.xbridge.cn.runtime.depend.GeckoInfoCallback
import com.bytedance.sdk.xbridge.cn.runtime.depend.XBridgeGeckoUpdateProvider

class GeckoUpdater : XBridgeGeckoUpdateProvider {
    override fun updateGecko(
        accessKey: String,
        channel: String,
        updateGeckoCallback: AbstractBridgeMethod,
        enableDownloadAutoRetry: Boolean
    ): Unit? {
        val geckoClient =
            GeckoClientManager.getGeckoClientFromRegister(accessKey) ?: return null
        // Lazy update, a channel priority fixed at 3, and auto-retry set by the caller's flag. The
        // listener receives the callback method, channel and key.
        val option = OptionCheckUpdateParams()
            .setLazyUpdate(true)
            .setListener(AdLinkParams(updateGeckoCallback, channel, accessKey))
            .setEnableDownloadAutoRetry(enableDownloadAutoRetry)
            .setChannelUpdatePriority(3)

        // For key "k" and channel "c" this yields {k=[TargetChannel(c)]}: one channel under one
        // key.
        val channelMap = mapOf(accessKey to listOf(CheckRequestBodyModel.TargetChannel(channel)))
        BridgeLogger.log("updateGecko channelMap:$channelMap")
        geckoClient.checkUpdateMulti(null, channelMap, option)
        return Unit
    }

    override fun getGeckoInfo(
        accessKey: String,
        channel: String,
        getGeckoInfoCallback: GeckoInfoCallback
    ): Unit? {
        // The triple's first element is used as needUpdate, its second as timestamp, and its third
        // as version after toString.
        val geckoCache = com.bytedance.geckox.policy.b.a_2.a(
            accessKey, channel
        )
        // When first is false, only needUpdate=false is reported, with no timestamp or version.
        if (!geckoCache.first) {
            getGeckoInfoCallback.onGeckoInfo(GeckoInfo(needUpdate = geckoCache.first))
        } else {
            getGeckoInfoCallback.onGeckoInfo(
                GeckoInfo(needUpdate = geckoCache.first).apply {
                    timestamp = geckoCache.second
                    version = geckoCache.third.toString()
                }
            )
        }
        // Unlike updateGecko, this path never returns null.
        return Unit
    }
}
