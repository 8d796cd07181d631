/*
 * Serves prefetch POST and GET requests for the prefetch service through NetRequestManager and
 * reports each outcome to the supplied callback. Each method logs its arguments, launches a
 * coroutine and awaits the request inside runCatching. A response whose isSuccessful is true
 * becomes PrefetchData passed to onSuccess. An unsuccessful response or a thrown exception becomes
 * a Throwable passed to onFailure.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.optimize.prefetch

import android.util.Log
import com.bytedance.android.ktx.coroutine.awaitTask
import com.bytedance.android.ktx.coroutine.launchTask
import com.bytedance.ies.bullet.prefetchv2.PrefetchService
import com.bytedance.lifeservice.crm.netrequest.LocationMethodBase
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import org.json.JSONObject

/**
 * Holds no state, so results reach the caller only through the callback, which may run after post
 * or get has returned.
 */
class PrefetchNetworkExecutor : PrefetchService {

    override fun post(
        url: String,
        headers: Map<String, String>,
        mimeType: String,
        body: JSONObject,
        needCommonParams: Boolean,
        extras: Map<String, String>?,
        callback: PrefetchService.PrefetchCallback
    ) {
        Log.i(
            TAG,
            "post, url:$url, headers:$headers, mimeType:$mimeType, body:$body, needCommonParams:$needCommonParams, extras:$extras"
        )
        launchTask {
            awaitTask {
                // runCatching wraps only the request call, so an exception thrown while sending
                // becomes a failed Result handled by onFailure below instead of escaping the
                // coroutine.
                kotlin.runCatching {
                    // JSON bodies are sent as-is, anything else is sent as form fields
                    if (mimeType.contains("application/json")) {
                        NetRequestManager.executePostBody(
                            url,
                            headers,
                            requestBody = LocationMethodBase(body.toString()),
                            needCommonParams = true
                        )
                    } else {
                        // Each top-level key becomes one form field, with optString giving the
                        // value's string form, e.g. {"id":5,"tags":[1,2]} yields id="5" and
                        // tags="[1,2]".
                        val arrayData: MutableMap<String, String> = HashMap()
                        body.keys().forEach {
                            arrayData[it] = body.optString(it, "")
                        }
                        NetRequestManager.executePost(
                            url,
                            headers,
                            formData = arrayData,
                            needCommonParams = true
                        )
                    }
                }
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    // A header name that appears more than once keeps only its last value, because
                    // later entries overwrite earlier ones in the map.
                    val outputHeaders = mutableMapOf<String, String>()
                    response.headers().forEach {
                        outputHeaders[it.name] = it.value
                    }
                    val output =
                        PrefetchService.PrefetchData().apply {
                            setHeaders(outputHeaders)
                            setContentType(response.body())
                            setStatusCode(response.code())
                            // Extras are always set to an empty map, whatever extras the caller
                            // passed in.
                            setExtras(mutableMapOf())
                        }
                    callback.onSuccess(output)
                } else {
                    // The failure message is the string form of the response body object.
                    callback.onFailure(Throwable(response.body().toString()))
                }
            }.onFailure {
                // Only the exception's message is forwarded; its type and stack trace are not.
                callback.onFailure(Throwable(it.message))
            }
        }
    }

    override fun get(
        url: String,
        headers: Map<String, String>,
        needCommonParams: Boolean,
        extras: Map<String, String>?,
        callback: PrefetchService.PrefetchCallback
    ) {
        Log.i(
            TAG,
            "get, url:$url, headers:$headers, needCommonParams:$needCommonParams, extras:$extras"
        )
        launchTask {
            awaitTask {
                kotlin.runCatching {
                    NetRequestManager.executeGet(
                        url,
                        headers,
                        null,
                        needCommonParams = true
                    )
                }
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    val output =
                        PrefetchService.PrefetchData().apply {
                            // The headers set here are the request headers passed to get, not
                            // those of the response.
                            setHeaders(headers)
                            setContentType(response.body())
                            setStatusCode(response.code())
                            setExtras(mutableMapOf())
                        }
                    callback.onSuccess(output)
                } else {
                    callback.onFailure(Throwable(response.body().toString()))
                }
            }.onFailure {
                callback.onFailure(Throwable(it.message))
            }
        }
    }

    companion object {
        /**
         * Log tag shared by the argument logs of post and get.
         */
        private const val TAG = "LsPrefetchNetWorkExecutor"
    }
}
