// Stands in for the bridge SDK's guarded clipboard reader (absent here): the host reads the
// clipboard for a bridge method, naming the page and method that asked.
package com.bytedance.sdk.xbridge.cn.runtime.depend

import android.content.ClipData
import android.content.Context
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry

interface IClipboardService {
    fun getData(context: Context, bridgeContext: BridgeMethodRegistry, methodName: String): ClipData?
}
