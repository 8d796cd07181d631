/*
 * Adapts fetch results into bridge completions. onResult packs code, message and optional data
 * into a map, and onRawData wraps any map in a FetchResultModel passed to onRawSuccess.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response

import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.idl.fetch.FetchResultModel
import com.bytedance.lifeservice.crm.utils.slardar.JsonUtils
import org.json.JSONObject

class XBridgeFetchCallback(private val callback: CompletionBlock<FetchResultModel>) : FetchCallback {

    override fun onRawData(rawData: Map<String, Any>) {
        // The model's code, msg and data stay null, so callers reach the map only through convert
        // and toJSON.
        callback.onRawSuccess(object : FetchResultModel {
            override var code: Number? = null
            override var msg: String? = null
            override var data: Map<String, Any>? = null

            override fun convert(): Map<String, Any> = rawData

            // Falls back to an empty JSONObject when JsonUtils.mapToJson returns null.
            override fun toJSON(): JSONObject = JsonUtils.mapToJson(rawData) ?: JSONObject()
        })
    }

    /**
     * The given code is forwarded as is and "data" is omitted when null.
     */
    override fun onResult(code: Int, msg: String?, data: Any?) {
        // The reported code is the given code.
        onRawData(
                if (data == null) {
                    // A null msg becomes an empty string, so onResult(0, null, null) sends
                    // {code=0, msg=""}.
                    mapOf("code" to code, "msg" to (msg ?: ""))
                } else {
                    mapOf("code" to code, "msg" to (msg ?: ""), "data" to data)
                }
        )
    }
}
