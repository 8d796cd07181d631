// Stands in for the xbridge runtime's http helper (absent SDK): builds the url (query params, the
// app's common params through the network hook), sends through the given network depend and hands
// the answer to the callback: a JSON object with a 2xx status is a success, any other answer a
// failure, no answer an error.
package com.bytedance.ies.xbridge.base.runtime.http

import android.net.Uri
import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.IHostNetworkDepend
import com.bytedance.ies.xbridge.base.runtime.network.NetworkResponse
import org.json.JSONException
import org.json.JSONObject

object HttpClientHelper {

    @JvmStatic
    fun toStringMap(map: Map<String, Any?>?): LinkedHashMap<String, String> {
        val out = LinkedHashMap<String, String>()
        map?.forEach { (key, value) -> if (value != null) out[key] = value.toString() }
        return out
    }

    @JvmStatic
    fun buildUrl(url: String, params: Map<String, Any?>?, platformType: XBridgePlatformType, addCommonParams: Boolean): String {
        val builder = Uri.parse(url).buildUpon()
        params?.forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value.toString()) }
        val full = builder.build().toString()
        if (!addCommonParams) return full
        return NetworkParams.getApiProcessHook()?.addCommonParams(full, false) ?: full
    }

    @JvmStatic
    fun get(url: String, headers: Map<String, String>, callback: NetworkCallback, depend: IHostNetworkDepend, addCommonParams: Boolean) =
        deliver(depend.request("GET", url, headers, null, null, addCommonParams), callback)

    @JvmStatic
    fun delete(url: String, headers: Map<String, String>, callback: NetworkCallback, depend: IHostNetworkDepend, addCommonParams: Boolean) =
        deliver(depend.request("DELETE", url, headers, null, null, addCommonParams), callback)

    @JvmStatic
    fun post(url: String, headers: Map<String, String>, contentType: String, body: ByteArray, callback: NetworkCallback,
             depend: IHostNetworkDepend, addCommonParams: Boolean) =
        deliver(depend.request("POST", url, headers, contentType, body, addCommonParams), callback)

    @JvmStatic
    fun post(url: String, headers: Map<String, String>, contentType: String, body: JSONObject, callback: NetworkCallback,
             depend: IHostNetworkDepend, addCommonParams: Boolean) =
        post(url, headers, contentType, body.toString().toByteArray(), callback, depend, addCommonParams)

    @JvmStatic
    fun post(url: String, headers: Map<String, String>, contentType: String, body: ByteArray, callback: StreamCallback,
             depend: IHostNetworkDepend, addCommonParams: Boolean) =
        callback.onResponse(depend.request("POST", url, headers, contentType, body, addCommonParams))

    @JvmStatic
    fun put(url: String, headers: Map<String, String>, contentType: String, body: JSONObject, callback: NetworkCallback,
            depend: IHostNetworkDepend, addCommonParams: Boolean) =
        deliver(depend.request("PUT", url, headers, contentType, body.toString().toByteArray(), addCommonParams), callback)

    private fun deliver(response: NetworkResponse, callback: NetworkCallback) {
        val httpCode = response.statusCode.takeIf { it > 0 }
        val clientCode = response.clientCode ?: 0
        val text = try {
            response.error?.let { throw it }
            response.bodyStream?.reader()?.readText() ?: ""
        } catch (e: Throwable) {
            callback.onError(httpCode, e, clientCode)
            return
        } finally {
            response.release()
        }
        var exception: Throwable = HttpResponseException(response.statusCode, response.responseMessage)
        val json = try {
            JSONObject(text)
        } catch (e: JSONException) {
            exception = e
            null
        }
        if (json != null && response.statusCode in 200..299) {
            callback.onSuccess(json, response.headers, httpCode, clientCode)
        } else {
            callback.onFailure(json ?: JSONObject(), response.headers, text, exception, httpCode, clientCode)
        }
    }
}
