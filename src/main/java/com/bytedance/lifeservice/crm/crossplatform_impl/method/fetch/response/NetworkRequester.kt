/*
 * Builds urls and request bodies and sends them through a Retrofit instance that the host depend
 * creates for each url's scheme and host. Every verb goes through enqueue, which turns the
 * asynchronous answer into exactly one FetchCallback call: onSuccess for a 2xx whose body parses
 * as a JSON object, onWarning for any other answer, and onError when no answer arrived. The one
 * timeout value is used for connect, read and write alike.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response

import android.net.Uri
import com.bytedance.bdinstall.Level
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.lifeservice.crm.netrequest.CommonApi
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostNetworkDepend
import com.bytedance.ttnet.http.RequestContext
import com.ss.android.common.applog.NetUtil
import org.json.JSONObject

/**
 * Sends the bridge's fetch requests (and the app's own small requests) through the host network
 * depend and answers a FetchCallback: a 2xx JSON body is a success, any other answer a warning
 * with the http code, a request that never got an answer an error.
 */
object NetworkRequester {

    /** Header values as strings; null values are dropped. */
    fun normalizeHeaders(header: Map<String, Any?>?): MutableMap<String, String> {
        // A LinkedHashMap keeps the input order. For example, {a=1, b=null} gives {a="1"}.
        val result = LinkedHashMap<String, String>()
        header?.forEach { (key, value) -> if (value != null) result[key] = value.toString() }
        return result
    }

    /**
     * Adds [params] to the url's query; with [addCommonParams] the app's common request
     * parameters too. [platform] is the container the call came from.
     */
    fun buildUrl(url: String, params: Map<String, Any?>, platform: XBridgePlatformType, addCommonParams: Boolean): String {
        val builder = Uri.parse(url).buildUpon()
        // Null values are skipped. The rest are appended after any query already in the url, so a
        // name already there appears twice rather than being replaced.
        params.forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value.toString()) }
        if (addCommonParams) {
            // The app's common parameters are collected into a fresh map and appended after the
            // caller's parameters.
            val common = HashMap<String, String>()
            NetUtil.putCommonParamsWithLevel(common, true, Level.L0)
            common.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        }
        return builder.build().toString()
    }

    /** GET of [url] with [params] in its query. */
    fun request(url: String, params: Map<String, Any?>, callback: FetchCallback, timeOut: Long,
                depend: IHostNetworkDepend, addCommonParams: Boolean) {
        get(buildUrl(url, params, XBridgePlatformType.NONE, addCommonParams), LinkedHashMap(), callback, timeOut, depend)
    }

    fun get(url: String, header: Map<String, String>, callback: FetchCallback, timeOut: Long, depend: IHostNetworkDepend) {
        enqueue(api(url, depend).doGet(url, headers(header), LinkedHashMap(), Int.MAX_VALUE, false, context(timeOut)), callback)
    }

    fun delete(url: String, header: Map<String, String>, timeOut: Long, callback: FetchCallback, depend: IHostNetworkDepend) {
        enqueue(api(url, depend).doDelete(url, headers(header), LinkedHashMap(), Int.MAX_VALUE, false, context(timeOut)), callback)
    }

    fun post(url: String, header: Map<String, String>, contentType: String, data: JSONObject, callback: FetchCallback,
             timeOut: Long, depend: IHostNetworkDepend) {
        enqueue(api(url, depend).postBody(url, headers(header), LinkedHashMap(), body(contentType, data), Int.MAX_VALUE,
            false, context(timeOut)), callback)
    }

    fun put(url: String, header: Map<String, String>, contentType: String, data: JSONObject, callback: FetchCallback,
            timeOut: Long, depend: IHostNetworkDepend) {
        enqueue(api(url, depend).putBody(url, headers(header), LinkedHashMap(), body(contentType, data), Int.MAX_VALUE,
            false, context(timeOut)), callback)
    }

    private fun api(url: String, depend: IHostNetworkDepend): CommonApi {
        val uri = Uri.parse(url)
        return depend.createRetrofit("${uri.scheme}://${uri.encodedAuthority}/", true).create(CommonApi::class.java)
    }

    private fun headers(header: Map<String, String>) = header.map { Header(it.key, it.value) }

    private fun context(timeOut: Long) = RequestContext().apply {
        timeout_connect = timeOut
        timeout_read = timeOut
        timeout_write = timeOut
    }

    /** A form content type sends the data's fields form-encoded, any other the data as JSON. */
    private fun body(contentType: String, data: JSONObject): TypedByteArray {
        // startsWith also matches a form type that carries parameters such as "; charset=utf-8".
        // Any other content type sends data.toString() as the body.
        val text = if (contentType.startsWith("application/x-www-form-urlencoded")) {
            val form = Uri.Builder()
            data.keys().forEach { form.appendQueryParameter(it, data.opt(it)?.toString()) }
            // Uri.Builder percent-encodes each key and value. Data with no keys gives a null query
            // and so an empty body.
            form.build().encodedQuery ?: ""
        } else {
            data.toString()
        }
        // The text is always encoded as UTF-8, whatever charset the content type names.
        return TypedByteArray(contentType, text.toByteArray(Charsets.UTF_8))
    }

    private fun enqueue(call: Call<String>, callback: FetchCallback) {
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: SsResponse<String>) {
                // When a header name repeats, associate keeps the last value.
                val headers = response.headers().associate { it.name to it.value }
                // A failed answer's text comes from its error body, and a missing body becomes the
                // empty string.
                val raw = (if (response.isSuccessful) response.body() else BodyReader.readBody(response.errorBody())) ?: ""
                // JSONObject throws for empty text, for a JSON array and for non-JSON text, and
                // each of these leaves json null.
                val json = try {
                    JSONObject(raw)
                } catch (e: Exception) {
                    null
                }
                if (response.isSuccessful && json != null) {
                    callback.onSuccess(raw, response.code(), headers, json)
                } else {
                    // For example, a 404 with the body "Not found" gives that text, code 404, an
                    // empty JSONObject and "body is not json". A 500 with a JSON object body keeps
                    // the object and says "http error".
                    callback.onWarning(raw, response.code(), headers, json ?: JSONObject(),
                        RequestError(httpCode = response.code(), message = if (json == null) "body is not json" else "http error"))
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // With no answer there is no http code, so the call reports code 0, empty text and
                // headers, and clientCode -1 with the throwable's text.
                callback.onError("", 0, emptyMap(), JSONObject(), RequestError(clientCode = -1, message = t.toString()))
            }
        })
    }
}
