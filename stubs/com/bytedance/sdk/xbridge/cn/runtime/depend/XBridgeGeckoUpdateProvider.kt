// Stands in for the bridge SDK's host resource-package contract (absent here): the host answers
// what it knows of a package channel through the callback; null means it has no such ability.
package com.bytedance.sdk.xbridge.cn.runtime.depend

interface XBridgeGeckoUpdateProvider {
    fun getGeckoInfo(accessKey: String?, channel: String?, getGeckoInfoCallback: GeckoInfoCallback): Unit?
}
