/*
 * Wraps the subscription result for a web protocol request so that an optional callback is told of
 * each result and the last result is kept.
 */
package com.bytedance.ies.bullet.kit.web.impl

import com.bytedance.ies.bullet.core.kit.bridge.Callback
import com.bytedance.sdk.xbridge.cn.platform.web.WebProtocolRequest
import com.bytedance.sdk.xbridge.cn.protocol.ListSubscriptions
import org.json.JSONObject

class XBridgeResultCallback(
        request: WebProtocolRequest?,
        private val callback: Callback?
) : ListSubscriptions<JSONObject>(request) {
    /**
     * The last data passed to onResult; it stays null until the first result arrives.
     */
    private var result: JSONObject? = null

    public override fun onResult(data: JSONObject) {
        result = data
        // The result is stored before the callback runs, so getResult already returns it during
        // the callback.
        callback?.invoke(data)
    }

    // falls back to the base result when none was stored here
    override fun getResult(): JSONObject? = result ?: super.getResult()
}
