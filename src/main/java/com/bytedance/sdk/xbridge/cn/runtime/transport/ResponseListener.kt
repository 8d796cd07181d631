/*
 * Callback contract for network results: success passes parsed JSON, headers, an optional status
 * code and a flag, while error passes the throwable instead.
 */
package com.bytedance.sdk.xbridge.cn.runtime.transport

import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

interface ResponseListener {
    fun onSuccess(data: JSONObject, responseHeaders: LinkedHashMap<String, String>, code: Int?, flag: Int)

    @Throws(JSONException::class)
    fun onError(code: Int?, responseHeaders: LinkedHashMap<String, String>, throwable: Throwable, flag: Int)

    /**
     * The default body does nothing and returns null, so implementers need not override it.
     */
    fun onResult(body: JSONObject, responseHeader: LinkedHashMap<String, String>, rawResponse: String, throwable: Throwable, code: Int?, flag: Int): Unit? {
        return null
    }
}
