// Stands in for the bridge SDK's callback of XBridgeGeckoUpdateProvider.getGeckoInfo (absent here).
package com.bytedance.sdk.xbridge.cn.runtime.depend

interface GeckoInfoCallback {
    fun onGeckoInfo(info: GeckoInfo)
}
