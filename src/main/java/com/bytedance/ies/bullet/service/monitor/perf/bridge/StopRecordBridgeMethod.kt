/*
 * Bridge method that stops performance recording for a key and replies with a code saying whether
 * PerfRecordState accepted the change.
 */
package com.bytedance.ies.bullet.service.monitor.perf.bridge

import com.bytedance.ies.bullet.core.kit.bridge.BridgeMethod
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.ies.bullet.service.monitor.perf.PerfRecordState
import com.bytedance.sdk.xbridge.cn.protocol.XBridgeMethodProtocol
import org.json.JSONObject

class StopRecordBridgeMethod(private val providerFactory: ContextProviderFactory) : BridgeMethod(providerFactory), XBridgeMethodProtocol {

    override val name: String = "bullet.stopRecord"

    override var access: IBridgeMethod.Access = IBridgeMethod.Access.PRIVATE

    companion object {}

    /**
     * Passes false and the "key" parameter to PerfRecordState.updateRecordState; a true return
     * replies {"code":1}, and a false return replies {"code":0}.
     */
    override fun handle(params: JSONObject, callback: IBridgeMethod.ICallback) {
        params.optString("key")?.let {
            if (PerfRecordState.updateRecordState(false, it)) {
                callback.onComplete(createResult(1))
            } else {
                callback.onComplete(createResult(0))
            }
        }
    }

    private fun createResult(code: Int): JSONObject {
        return JSONObject().apply {
            put("code", code)
        }
    }
}
