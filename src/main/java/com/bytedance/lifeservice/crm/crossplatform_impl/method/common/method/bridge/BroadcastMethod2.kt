/*
 * Forwards a page's broadcast request to the app event bus: handle delegates to broadcast, which
 * turns the params into JSON, posts them as a notification event, then answers the callback with
 * an empty result model.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import android.util.Log
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.event.NotificationEvent
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import org.json.JSONException
import org.json.JSONObject

class BroadcastMethod2 : BroadcastMethod() {

    override fun handle(
        params: BroadcastParams,
        callback: CompletionBlock<BroadcastResult>,
        type: XBridgePlatformType
    ) {
        broadcast(params, callback, type)
    }

    fun broadcast(
        params: BroadcastParams,
        callback: CompletionBlock<BroadcastResult>,
        type: XBridgePlatformType
    ) {
        try {
            // If toJSON throws, nothing is posted and onSuccess is skipped; only JSONException is
            // caught, so any other exception reaches the caller.
            broadcastEvent(params.toJSON())
            callback.onSuccess(XBridgeUtils.createModel(BroadcastResult::class.java))
        } catch (e: JSONException) {
            // A null exception message becomes an empty string for the failure callback.
            callback.onFailure(-3, e.message ?: "")
            e.printStackTrace()
        }
    }

    companion object {
        // 通过EventBus发送notification事件
        @Throws(JSONException::class)
        fun broadcastEvent(jsonObject: JSONObject) {
            Log.d("bullet","broadcastMethod params:" + jsonObject)
            EventBusWrapper.post(
                NotificationEvent(
                    "notification",
                    jsonObject
                )
            )
        }
    }
}
