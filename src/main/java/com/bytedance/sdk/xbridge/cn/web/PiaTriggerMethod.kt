/*
 * Serves a trigger bridge method by forwarding an event name and data to AdLinkParams.triggerEvent
 * for the current engine view. The reply is reshaped into a TriggerResult. Input data goes through
 * Gson as a JSON tree, and missing or empty data is sent as an empty JsonObject. Any successful
 * reply becomes a map with code 1 and msg "success". Errors report the error's code and message,
 * defaulting to 0 and "".
 */
package com.bytedance.sdk.xbridge.cn.web

import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.function.Consumer2
import com.bytedance.pia.core.api.services.AdLinkParams
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class PiaTriggerMethod: AbsPiaInternalTriggerMethodIDL() {
    override fun handle(
        bridgeContext: BridgeMethodRegistry,
        params: TriggerParams,
        callback: CompletionBlock<TriggerResult>
    ) {
        trigger(bridgeContext, params, callback)
    }

    fun trigger(
        bridgeContext: BridgeMethodRegistry,
        params: TriggerParams,
        callback: CompletionBlock<TriggerResult>
    ) {
        // Without an engine view the call fails with code 0 and "lack of engineView", and
        // triggerEvent is never reached.
        val engine = bridgeContext.getEngineView()

        if(engine != null) {
            // For example, data {"a": 1} becomes a JSON tree, while null or {} both become a new
            // empty JsonObject.
            AdLinkParams.getInstance()
                .triggerEvent(
                    engine,
                    params.name,
                    if(params.data?.isNotEmpty() == true) Gson().toJsonTree(params.data) else JsonObject(),
                    TriggerSuccessCallback(callback),
                    TriggerErrorCallback(callback)
                )
        } else {
            callback.onFailure(0, "lack of engineView")
        }
    }

    private class TriggerSuccessCallback(private val callback: CompletionBlock<TriggerResult>) : Consumer2<Any> {
        override fun accept(t: Any?) {
            val finalResult = ModelFactory
                .createModel(TriggerResult::class.java)

            // A JsonObject reply is parsed directly; any other value is first serialized with
            // toJsonTree, so objects become maps keyed by field name.
            if(t is JsonObject) {
                // With Gson's default mapping, JSON numbers come back as Double, so {"n": 1}
                // yields n = 1.0.
                val res = Gson().fromJson<Map<String, Any?>>(t, object : TypeToken<Map<String, Any>>() {}.type)

                // Both branches set the same code 1 and "success", differing only in how data is
                // produced.
                finalResult.data = res as MutableMap<Any?, Any?>?
                finalResult.code = 1
                finalResult.msg = "success"
            } else {
                val res = Gson().fromJson<Map<String, Any?>>(Gson().toJsonTree(t), object : TypeToken<Map<String, Any?>>() {}.type)

                finalResult.data = res as MutableMap<Any?, Any?>?
                finalResult.code = 1
                finalResult.msg = "success"
            }

            callback.onSuccess(finalResult)
        }
    }
    private class TriggerErrorCallback(private val callback: CompletionBlock<TriggerResult>) : Consumer2<Any?> {
        override fun accept(value: Any?) {
            handleError(value as PiaMethod.Error?)
        }

        private fun handleError(value: PiaMethod.Error?) {
            // A null error is reported as code 0 with an empty message.
            callback.onFailure(value?.code ?: 0, value?.message ?: "")
        }
    }
}
