/*
 * Answers a web bridge call from PreHandleCache. The first a passes two values from the context's
 * request to canPreHandle as method and url. The second a looks the data up by the context's b and
 * the call's i, and then hands it to the callback.
 */
package com.bytedance.android.anniex.optimize.prehandle.method

import com.bytedance.android.anniex.optimize.PreHandleCache
import com.bytedance.sdk.xbridge.cn.protocol.d
import com.bytedance.sdk.xbridge.cn.protocol.entity.BaseBridgeCall
import com.bytedance.sdk.xbridge.cn.protocol.g
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import org.json.JSONObject

class WebPreHandleMethod : g<JSONObject, JSONObject> {
    override fun a(bridgeContext: BridgeMethodRegistry): Boolean {
        return PreHandleCache.canPreHandle(bridgeContext.a().i(), bridgeContext.a().c())
    }

    override fun a(
        call: BaseBridgeCall<JSONObject>,
        bridgeContext: BridgeMethodRegistry,
        bridge: IDLXBridgeMethod,
        callback: d<JSONObject>?
    ): Boolean {
        PreHandleCache.getPreHandledData(
            bridgeContext.b(),
            call.i()
        )?.let {
            // Values saved by WebPreHandleTask are JSONObject, so the cast holds for them.
            callback?.b(it as JSONObject)
            return true
        }
        // False leaves the call to be handled by the normal path.
        return false
    }
}
