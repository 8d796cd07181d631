/*
 * Passes a fetch outcome to the page's bridge callback. A result map goes to onRawSuccess wrapped
 * as a FetchResult, and an error code and message go to onFailure unchanged.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response

import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.FetchMethod
import com.bytedance.lifeservice.crm.utils.slardar.SlardarCategoryUtils
import org.json.JSONObject

/**
 * Hands XFetchProxy's answer to the fetch method's bridge callback: the answer map goes to the page
 * as it is (it carries its own code), a failure as the bridge's failure.
 */
class CompletionBlockAdapter(private val callback: CompletionBlock<FetchMethod.FetchResult>) : FetchResponder {
    override fun respond(result: Map<String, Any>) {
        callback.onRawSuccess(object : FetchMethod.FetchResult {
            // convert returns the very map that respond received.
            override fun convert(): Map<String, Any> = result

            // When the helper returns null for the map, an empty JSONObject is returned instead.
            override fun toJSON(): JSONObject = SlardarCategoryUtils.toJson(result) ?: JSONObject()
        })
    }

    override fun error(code: Int, msg: String) {
        callback.onFailure(code, msg)
    }
}
