/*
 * Implements a bridge call that records an analytics event. It requires a non-empty event name and
 * a params map, copies the map into a JSONObject and sends it through an AppLogEvent builder.
 * handle passes through trackEvent to sendTrackEvent. Every rejection there calls onFailure with
 * code 0 and an empty message.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import android.text.TextUtils
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_shell.ability.tracker.AppLogEvent
import org.json.JSONObject

class TrackEventMethod : SendLogV3Method() {

    override fun handle(
        params: Params,
        callback: CompletionBlock<Result2>,
        type: XBridgePlatformType
    ) {
        trackEvent(params, callback, type)
    }

    private fun trackEvent(
        params: SendLogV3Method.Params,
        callback: CompletionBlock<SendLogV3Method.Result2>,
        type: XBridgePlatformType
    ) {
        sendTrackEvent(params, callback)
    }

    private fun sendTrackEvent(
        params: SendLogV3Method.Params?,
        callback: CompletionBlock<SendLogV3Method.Result2>
    ) {
        if (params == null) {
            callback.onFailure(0, "")
            return
        }
        val eventName: String? = params.eventName
        val paramsInfo = params.params

        // TextUtils.isEmpty treats null and "" alike, so either kind of event name is rejected, as
        // is a missing params map.
        if (TextUtils.isEmpty(eventName) || paramsInfo == null) {
            callback.onFailure(0, "")
            return
        }
        // The non-null assertion cannot throw here, because the check above has already rejected a
        // null name.
        val tracerParamsBuilder = AppLogEvent.factory.newBuilder(eventName!!)
        // The map is cast to HashMap and wrapped in a JSONObject, and putAll adds its entries to
        // the builder before send().
        val paramsObj = JSONObject(paramsInfo as HashMap<*, *>)
        tracerParamsBuilder.putAll(paramsObj).send()

        // Success is only reported after send() returns, so a failure in building surfaces before
        // the callback.
        callback.onSuccess(XBridgeUtils.createModel(Result2::class.java))
    }
}
