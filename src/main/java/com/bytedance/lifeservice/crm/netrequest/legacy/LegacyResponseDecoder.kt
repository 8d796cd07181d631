/*
 * Checks an answer from the older api: a body that parses as a JSON object whose status key holds
 * a non-zero number throws ApiServerException. Every other body is returned unchanged. The extra
 * and url arguments are not read.
 */
package com.bytedance.lifeservice.crm.netrequest.legacy

import org.json.JSONObject

/**
 * Reads an answer of the app's older server api ({"status_code": 0, "status_msg": ..., ...}):
 * a non-zero status code becomes an [ApiServerException]; a body that is no JSON object passes as is.
 */
object LegacyResponseDecoder {

    class DecoderConfig(val statusKey: String, val messageKey: String) {
        companion object {
            @JvmStatic
            fun defaults() = DecoderConfig("status_code", "status_msg")
        }
    }

    @JvmStatic
    fun decode(body: String?, url: String?): String? = decode(body, DecoderConfig.defaults(), null, url)

    @JvmStatic
    fun decode(body: String?, config: DecoderConfig, extra: Any?, url: String?): String? {
        val json = body?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return body
        val code = json.optInt(config.statusKey, 0)
        if (code != 0) {
            // The message falls back to a "message" field. For example, {"status_code": 5,
            // "message": "x"} throws code 5 with message x, while a missing status key counts as 0
            // and passes.
            throw ApiServerException(code, json.optString(config.messageKey, json.optString("message")), body)
        }
        return body
    }

    /** The same check, for an answer the caller has already parsed into [target]. */
    @JvmStatic
    fun decodeInto(target: JSONObject, body: String?, url: String?) {
        decode(body, url)
    }
}
