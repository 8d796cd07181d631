/*
 * Builds a BaseEntity directly from a raw JSONObject instead of through Gson. It copies the status
 * fields when it is created and returns the "data" object as the payload.
 */
package com.bytedance.lifeservice.crm.model.netrequest

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import org.json.JSONObject

class ResponseEntity(private val response: JSONObject) : BaseEntity<Any?>() {
    override fun getData(): Any? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6372)
        if (result.isSupported) {
            return result.result
        }
        // Returns null when "data" is missing or is not a JSON object.
        return response.optJSONObject("data")
    }

    init {
        // optString yields "" for a missing key, so a response without "status_code" reports
        // isSuccess as false. The message is read from "status_msg".
        statusCode = response.optString("status_code")
        statusMsg = response.optString("status_msg")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
