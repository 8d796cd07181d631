// Stands in for the xbridge runtime's JSON response callback (absent SDK): a JSON answer, an
// answer that is not a success (error status or a body that is no JSON object), or no answer.
package com.bytedance.ies.xbridge.base.runtime.http

import org.json.JSONObject

interface NetworkCallback {
    fun onSuccess(response: JSONObject, header: LinkedHashMap<String, String>, httpCode: Int?, clientCode: Int)

    fun onFailure(
        response: JSONObject,
        header: LinkedHashMap<String, String>,
        originalResponse: String,
        exception: Throwable,
        httpCode: Int?,
        clientCode: Int
    )

    fun onError(httpCode: Int?, exception: Throwable, clientCode: Int)
}
