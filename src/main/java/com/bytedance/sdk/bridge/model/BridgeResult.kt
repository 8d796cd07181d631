/*
 * Immutable result built only through the companion factories; toJSON writes code, an optional msg
 * and data.
 */
package com.bytedance.sdk.bridge.model

import org.json.JSONObject

/**
 * What a bridge method answers a page: code 1 for success, 0 for an error, with a message and
 * data; toJSON gives the reply the page receives.
 */
class BridgeResult private constructor(val code: Int, val message: String?, val data: JSONObject?) {

    fun toJSON(): JSONObject {
        val json = JSONObject()
        json.put("code", code)
        // A null message leaves out the msg key entirely.
        if (message != null) json.put("msg", message)
        // Null data becomes an empty object, so data is always present, for example
        // {"code":1,"data":{}} from createSuccessResult().
        json.put("data", data ?: JSONObject())
        return json
    }

    override fun toString(): String = toJSON().toString()

    companion object {
        const val CODE_SUCCESS = 1
        const val CODE_ERROR = 0

        // JvmOverloads lets Java callers omit trailing arguments.
        @JvmOverloads
        fun createSuccessResult(data: JSONObject? = null, message: String? = null) = BridgeResult(CODE_SUCCESS, message, data)

        @JvmOverloads
        fun createErrorResult(message: String? = null, data: JSONObject? = null) = BridgeResult(CODE_ERROR, message, data)
    }
}
