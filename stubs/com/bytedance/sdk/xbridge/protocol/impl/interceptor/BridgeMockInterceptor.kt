// Stands in for the BDX bridge SDK's mock interceptor (absent here): may rewrite a call before it runs
// and answer it instead of the bridge (null: the bridge answers).
package com.bytedance.sdk.xbridge.protocol.impl.interceptor

import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult

open class BridgeMockInterceptor {
    open fun interceptBridgeCall(originCall: BridgeCall): BridgeCall = originCall

    open fun invokeBridgeResult(originCall: BridgeCall): BridgeResult? = null
}
