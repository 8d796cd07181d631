/*
 * Carries out a fetch request from a Bullet container's bridge on a background executor and
 * returns the outcome to the page through a FetchResponder. fetch checks the method and request
 * URL, takes the start time, and hands off to doFetch. doFetch reads headers and query params from
 * the JSON, builds the final URL, and sends a GET, POST, PUT or DELETE through NetworkRequester.
 * An anonymous FetchCallback turns each outcome into a result map for the responder. Along the way
 * it logs the elapsed time, sends perf and error events, and checks responses from certain hosts.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response

import android.net.Uri
import android.text.TextUtils
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.model.json.ParamsBuilder
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity
import com.bytedance.lifeservice.crm.netrequest.response.ResponseValidator
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.json.toMap
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReportEvent
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReporter
import com.bytedance.sdk.xbridge.cn.XBridgeLogger
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject
import java.util.Locale

object XFetchProxy {

    private fun sendPerfEvent(
        success: Int,
        url: String,
        pageUrl: String?,
        platform: String?,
        duration: Long
    ) {
        // runCatching drops any failure from the service lookup or the event call, so a reporting
        // problem never reaches the fetch result.
        kotlin.runCatching {
            ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)?.onEvent("fetch_jsb_perf_v2", ParamsBuilder()
                .put("success", success)
                .put("url", url)
                .put("path", getPathWithoutQuery(pageUrl))
                .put("render_type", toRenderType(platform))
                .put("duration", duration.toString())
            )
        }
    }

    /**
     * A missing timeout gives DEFAULT_TIMEOUT, and larger values are cut to MAX_TIMEOUT, so 10000
     * becomes 6000 and 4500 stays 4500.
     */
    private fun getTimeout(params: JSONObject): Long {
        val timeout = params.optLong("timeout", DEFAULT_TIMEOUT)
        return if (timeout > MAX_TIMEOUT) MAX_TIMEOUT else timeout
    }

    /**
     * Only the exact strings "WEB" and "LYNX" map to "h5" and "lynx". Any other value, null
     * included, gives an empty string.
     */
    private fun toRenderType(platform: String?): String {
        return if (platform == "WEB") {
            "h5"
        } else {
            if (platform == "LYNX") {
                "lynx"
            } else {
                ""
            }
        }
    }

    /**
     * @param url 接口地址
     * @param pageUrl 容器地址
     * @param platform 平台
     * @param duration 耗时
     */
    private fun reportPerfAsync(
        success: Int,
        url: String,
        pageUrl: String?,
        platform: String?,
        duration: Long
    ) {
        // The event is sent on the shared normal executor, so the response callback does not wait
        // on it.
        TTExecutors.getNormalExecutor().execute {
            sendPerfEvent(
                success,
                url,
                pageUrl,
                platform,
                duration
            )
        }
    }

    private fun getPathWithoutQuery(pageUrl: String?): String {
        if (pageUrl == null) return ""
        return Uri.parse(pageUrl)
            .buildUpon()
            .clearQuery()
            .build()
            .toString()
    }

    private fun logConsume(
        container: IBulletContainer?,
        url: String,
        startTime: Long
    ) {
        // The elapsed-time line is written only when LocalTestUtils reports a local test run.
        if (LocalTestUtils.isLocalTest()) {
            XBridgeLogger.log(
                "fetch",
                "fetch about " + url + " consume ：" + (System.currentTimeMillis() - startTime),
                "BridgeProcessing", container?.getSessionId()
            )
        }
    }

    private fun reportRequestResult(s: String, data: JSONObject) {
        try {
            val uri = Uri.parse(s)
            // Validation runs only when the request host equals one of these three hosts.
            // Responses from any other host are never checked.
            if (
                TextUtils.equals(uri.host, HostConfig.HostUrls.crmHost) ||
                TextUtils.equals(uri.host, "crm-portal.example") ||
                TextUtils.equals(uri.host, HostConfig.HostUrls.lifePartnerDomain)
            ) {
                ResponseValidator.isValid(ResponseEntity(data), s)
            }
        } catch (e: Exception) {
            // A parse or validation failure is logged and not rethrown, so the success callback
            // still goes on to respond.
            LsLog.error("XFetchProxy", "requestResultCallback", e)
        }
    }

    private fun sendErrorEvent(url: String, pageUrl: String?, platform: String?, header: Map<String, Any?>, error: RequestError) {
        // Failures while building or sending the event are swallowed. The extra map holds the full
        // converted error, while the category holds only URL, path, render type and the two codes.
        runCatching {
            SlardarReporter.report(
                SlardarReportEvent(
                    name = "fetch_jsb_error_v2",
                    category = mapOf(
                        "url" to url,
                        "path" to getPathWithoutQuery(pageUrl),
                        "render_type" to toRenderType(platform),
                        "httpCode" to error.getHttpCode(),
                        "clientCode" to error.getClientCode()
                    ),
                    metric = null,
                    extra = error.toMap()
                )
            )
        }
    }

    private fun doFetch(
        params: JSONObject,
        platform: String?,
        url: String,
        type: RequestMethodType,
        timeout: Long,
        container: IBulletContainer?,
        startTime: Long,
        pageUrl: String?,
        callback: FetchResponder
    ) {
        // Runs on the executor thread started by fetch. The url argument is the request address
        // and pageUrl is the container's page address.
        val headerJson = params.optJSONObject("header")
        // 处理 content-type，有可能为null
        val headerMap = NetworkRequester.normalizeHeaders(headerJson?.toMap())
        // The lowercase key is checked first. If both spellings are present, the "content-type"
        // value wins.
        var contentType: String? = null
        if (headerMap.containsKey("content-type")) {
            contentType = headerMap["content-type"]
        } else if (headerMap.containsKey("Content-Type")) {
            contentType = headerMap["Content-Type"]
        }

        val paramsJson = params.optJSONObject("params") ?: JSONObject()
        // A null platform maps to NONE. Any other string is looked up by exact enum constant name
        // through valueOf.
        val xBridgePlatform = if (platform == null) XBridgePlatformType.NONE
            else XBridgePlatformType.valueOf(platform)
        val newUrl = NetworkRequester.buildUrl(
            url,
            paramsJson.toMap(),
            xBridgePlatform,
            true
        )
        // Every outcome ends in callback.respond. The "code" field is 1 for success and warning
        // and 0 for error, and warning and error also carry the error map and an empty "data" map.
        val xfetchResponseCallback = object : FetchCallback {

            override fun onSuccess(
                raw: String,
                rawStatusCode: Number,
                responseHeader: Map<String, String>,
                response: JSONObject
            ) {
                // Only the success path sends the body to reportRequestResult. Warning and error
                // skip the host validation.
                reportRequestResult(url, response)
                logConsume(container, url, startTime)
                reportPerfAsync(
                    1,
                    url,
                    pageUrl,
                    platform,
                    System.currentTimeMillis() - startTime
                )
                callback.respond(
                    mapOf(
                        "code" to 1,
                        "_raw" to raw,
                        "_raw_status_code" to rawStatusCode,
                        "responseHeader" to responseHeader,
                        "response" to response
                    )
                )
            }

            override fun onError(
                raw: String,
                rawStatusCode: Number,
                responseHeader: Map<String, String>,
                response: JSONObject,
                error: RequestError
            ) {
                logConsume(container, url, startTime)
                // The error path passes an empty header map, while onWarning below passes the
                // response headers.
                sendErrorEvent(url, pageUrl, platform, emptyMap(), error)
                reportPerfAsync(
                    0,
                    url,
                    pageUrl,
                    platform,
                    System.currentTimeMillis() - startTime
                )
                callback.respond(
                    mapOf(
                        "code" to 0,
                        "_raw" to raw,
                        "_raw_status_code" to rawStatusCode,
                        "responseHeader" to responseHeader,
                        "response" to response,
                        "error" to error.toMap(),
                        "data" to mapOf<String?, Any?>()
                    )
                )
            }

            override fun onWarning(
                raw: String,
                rawStatusCode: Number,
                responseHeader: Map<String, String>,
                response: JSONObject,
                error: RequestError
            ) {
                logConsume(container, url, startTime)
                sendErrorEvent(url, pageUrl, platform, responseHeader, error)
                reportPerfAsync(
                    0,
                    url,
                    pageUrl,
                    platform,
                    System.currentTimeMillis() - startTime
                )
                callback.respond(
                    mapOf(
                        "code" to 1,
                        "_raw" to raw,
                        "_raw_status_code" to rawStatusCode,
                        "responseHeader" to responseHeader,
                        "response" to response,
                        "error" to error.toMap(),
                        "data" to mapOf<String?, Any?>()
                    )
                )
            }
        }
        // No else branch is needed because fetch has already turned away UNSUPPORTED, which leaves
        // only the four method strings below.
        val networkDepend = NetworkDependImpl()
        when (type.method) {
            "get" -> {
                NetworkRequester.get(
                    url = newUrl,
                    header = headerMap,
                    callback = xfetchResponseCallback,
                    timeOut = timeout,
                    depend = networkDepend
                )
            }
            "post" -> {
                val data = params.optJSONObject("data") ?: JSONObject()
                // With no content type in the header, a POST body is sent form-encoded. POST also
                // writes the chosen value back into the header map under "Content-Type".
                val processedContentType = contentType ?: "application/x-www-form-urlencoded"
                headerMap["Content-Type"] = processedContentType
                NetworkRequester.post(
                    url = newUrl,
                    header = headerMap,
                    contentType = processedContentType,
                    data = data,
                    callback = xfetchResponseCallback,
                    timeOut = timeout,
                    depend = networkDepend
                )
            }
            "put" -> {
                // PUT picks the same default content type as POST, but passes it only as the
                // contentType argument and leaves headerMap unchanged.
                val data = params.optJSONObject("data") ?: JSONObject()
                // contentType may be null if user doesn't pass header
                val processedContentType = contentType ?: "application/x-www-form-urlencoded"
                NetworkRequester.put(
                    url = newUrl,
                    header = headerMap,
                    contentType = processedContentType,
                    data = data,
                    callback = xfetchResponseCallback,
                    timeOut = timeout,
                    depend = networkDepend
                )
            }
            "delete" -> {
                // GET and DELETE send no body, and any "data" in params is ignored for them.
                NetworkRequester.delete(
                    url = newUrl,
                    header = headerMap,
                    timeOut = timeout,
                    callback = xfetchResponseCallback,
                    depend = networkDepend
                )
            }
        }
    }


    fun fetch(
        container: IBulletContainer?,
        params: JSONObject,
        platformType: String?,
        callback: FetchResponder
    ) {
        // Here url is the container's own address, from its "url" or else "surl" query parameter,
        // and pageUrl is the request address from params "url". They are swapped when passed on,
        // so doFetch and sendErrorEvent get the request address as url.
        val currentUri = (container as? BulletContainerView)?.currentUri
        val url = currentUri?.getQueryParameter("url") ?: currentUri?.getQueryParameter("surl")
        val pageUrl = params.optString("url")

        // 超时时间
        val timeout = getTimeout(params)

        // method of this request
        val type = RequestMethodType.parse(params.optString("method"))
        // The method is checked before the URL, so a request with a bad method and an empty URL
        // reports only the method error. Both checks return -3 to the caller and send no network
        // request.
        if (type == RequestMethodType.UNSUPPORTED) {
            sendErrorEvent(pageUrl, url, platformType, emptyMap(), RequestError(message = "Illegal method ${type.method}"))
            callback.error(-3, "Illegal method ${type.method}")
            return
        }

        if (TextUtils.isEmpty(pageUrl)) {
            sendErrorEvent(pageUrl, url, platformType, emptyMap(), RequestError(message = "Illegal empty url"))
            callback.error(-3, "url is empty")
            return
        }

        // The start time is taken before the task is queued, so reported durations include time
        // spent waiting on the executor.
        val start = System.currentTimeMillis()

        TTExecutors.getNormalExecutor().execute{
            doFetch(
                params = params,
                platform = platformType,
                url = pageUrl,
                type = type,
                timeout = timeout,
                container = container,
                startTime = start,
                pageUrl = url,
                callback = callback
            )
        }
    }

    enum class RequestMethodType(val method: String) {
        GET("get"),
        POST("post"),
        PUT("put"),
        DELETE("delete"),
        UNSUPPORTED("unsupported");

        companion object {
            /**
             * Matching ignores case, so "Post" gives POST. A null, empty or unknown string such as
             * "patch" makes valueOf throw, which is caught and gives UNSUPPORTED. The literal
             * "unsupported" also gives UNSUPPORTED.
             */
            fun parse(from: String?): RequestMethodType {
                return if (from == null) { UNSUPPORTED } else {
                    try {
                        RequestMethodType.valueOf(from.uppercase(Locale.ROOT))
                    } catch (e: Exception) {
                        UNSUPPORTED
                    }
                }
            }
        }
    }

    /**
     * Used when params has no "timeout" entry.
     */
    private const val DEFAULT_TIMEOUT = 3000L

    /**
     * Upper limit applied by getTimeout to any timeout the caller passes in.
     */
    private const val MAX_TIMEOUT = 6000L

}
