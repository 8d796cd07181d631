// Stands in for the bridge SDK's host router contract (absent here): the host closes the page a
// bridge call came from, and opens a schema (a host that opens none keeps the default: false).
package com.bytedance.sdk.xbridge.cn.runtime.depend

import android.content.Context
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry

interface IHostRouterDepend {
    fun closeView(bridgeContext: BridgeMethodRegistry?, target: String?, animated: Boolean): Boolean

    fun openSchema(ctx: BridgeMethodRegistry?, schema: String, extraParams: Map<String?, Any?>, context: Context?): Boolean = false
}
