// Stands in for the bridge SDK's host router contract (absent here): the host closes the page a
// bridge call came from.
package com.bytedance.sdk.xbridge.cn.runtime.depend

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry

interface IHostRouterDepend {
    fun closeView(bridgeContext: BridgeMethodRegistry?, target: String?, animated: Boolean): Boolean
}
