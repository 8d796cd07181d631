/*
 * Runs a bridge network call: it validates the HTTP method, turns the body into a string, JSON
 * object or JSON array, and hands a RequestTask to a background executor. That task builds the
 * final URL, picks the network depend according to addCommonParams, and dispatches GET, POST, PUT
 * or DELETE through HttpClientHelper. JSON replies come back through NetworkResponseCallback,
 * which calls the CompletionBlock directly. A POST whose string body is marked base64 instead goes
 * through StreamResponseHandler, which reads the raw body, base64-encodes it and posts the result
 * to the main handler. Failures are also reported asynchronously on the same executor through
 * ReportErrorTask and the host log depend.
 */
package com.bytedance.ies.xbridge.network.idl

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.http.DefaultNetworkDepend
import com.bytedance.ies.xbridge.base.runtime.http.HttpClientHelper
import com.bytedance.ies.xbridge.base.runtime.http.NetworkCallback
import com.bytedance.ies.xbridge.base.runtime.http.StreamCallback
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IHostNetworkDepend
import com.bytedance.ies.xbridge.base.runtime.depend.UserDependProvider
import com.bytedance.ies.xbridge.base.runtime.network.NetworkResponse
import com.bytedance.ies.xbridge.base.runtime.thread.ThreadHelper
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.network.idl.NetworkRequestMethod.RequestParams
import com.bytedance.ies.xbridge.network.idl.NetworkRequestMethod.RequestResult
import com.bytedance.ies.xbridge.utils.XBridgeUtils as ModelFactory
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ExecutorService

class XRequestMethod : NetworkRequestMethod() {

    companion object {
        /**
         * Log tag shared by the nested handler and callback classes.
         */
        private var TAG: String = XRequestMethod::class.java.simpleName
    }

    /**
     * Bridge entry point; it forwards its arguments unchanged, so all validation and dispatch
     * happen in sendRequest.
     */
    override fun handle(
        params: RequestParams,
        callback: CompletionBlock<RequestResult>,
        type: XBridgePlatformType
    ) {
        sendRequest(params, callback, type)
    }

    /**
     * Looks up a thread pool in order: the UserDependProvider from this method's context, then the
     * global UserDependProvider instance, then the TTExecutors normal executor. The result is
     * never null, so both request tasks and error reports always have an executor.
     */
    private fun getExecutor(): ExecutorService {
        val userDepend = provideContext(UserDependProvider::class.java)
        var hostThreadPoolExecutorDepend = userDepend?.getThreadPoolExecutorDepend()
        if (hostThreadPoolExecutorDepend == null) {
            hostThreadPoolExecutorDepend = UserDependProvider.getInstance()?.getThreadPoolExecutorDepend()
        }
        return hostThreadPoolExecutorDepend?.getNormalThreadExecutor() ?: TTExecutors.getNormalExecutor()
    }

    //this network depend used to add common params, should not be null
    private fun getCommonNetworkDepend(): IHostNetworkDepend {
        val userDepend = provideContext(UserDependProvider::class.java)
        val hostCommonNetworkDepend = userDepend?.getCommonNetworkDepend()
        if (hostCommonNetworkDepend != null) {
            return hostCommonNetworkDepend
        }

        // The global instance is the second choice and DefaultNetworkDepend the last, so this
        // never returns null; RequestTask uses it only when addCommonParams is true.
        return UserDependProvider.getInstance()?.getCommonNetworkDepend() ?: DefaultNetworkDepend()
    }

    //this network depend used to handle just normal request
    private fun getNetworkDepend(): IHostNetworkDepend {
        val userDepend = provideContext(UserDependProvider::class.java)
        val hostCommonNetworkDepend = userDepend?.getNetworkDepend()
        if (hostCommonNetworkDepend != null) {
            return hostCommonNetworkDepend
        }
        // Uses the same fallback order as the common depend; RequestTask uses it when
        // addCommonParams is false.
        return UserDependProvider.getInstance()?.getNetworkDepend() ?: DefaultNetworkDepend()
    }

    /**
     * May return null when neither provider supplies a log depend; ReportErrorTask then skips the
     * report.
     */
    private fun getLogDepend(): IHostLogDepend? {
        val userDepend = provideContext(UserDependProvider::class.java)
        val logDepend = userDepend?.getLogDepend()
        return if (logDepend != null) {
            logDepend
        } else {
            UserDependProvider.getInstance()?.getLogDepend()
        }
    }

    /**
     * Runs on the caller's thread. Only method validation and body conversion happen here; the
     * network work runs later on the executor, and the callback fires asynchronously.
     */
    fun sendRequest(
        params: RequestParams, callback: CompletionBlock<RequestResult>, type: XBridgePlatformType
    ) {
        val method = params.method
        // Matching ignores case, so "Post" becomes POST; null, empty or unknown names such as
        // "patch" become UNSUPPORTED.
        val requestType = RequestMethodType.fromString(method)
        if (requestType == RequestMethodType.UNSUPPORTED) {
            reportFetchError(
                params.method, params.url, 0, -3, "Illegal method ${params.method}", type.name
            )
            // An unsupported method fails at once with code -3 and sends no request; the error
            // report is queued separately on the executor.
            callback.onFailure(-3, "Illegal method ${params.method}")
            return
        }

        val header = params.header
        val originBody = params.body
        val bodyType = params.bodyType
        // The body is converted before the task is queued, so the task only ever sees a String,
        // JSONObject or JSONArray.
        val body: Any = convertBody(originBody)
        val extraParams = params.params
        // A null or empty url also fails with code -3; the report says "Invalid params" while the
        // callback gets "url or method is empty".
        if (!TextUtils.isEmpty(params.url) && !TextUtils.isEmpty(params.method)) {
            // The task captures every input it needs, so the request is detached from this call
            // once it is queued.
            getExecutor().execute(
                RequestTask(
                    header,
                    params,
                    extraParams,
                    type,
                    this,
                    requestType,
                    body,
                    bodyType,
                    callback
                )
            )
        } else {
            reportFetchError(
                method, params.url, 0, -3, "Invalid params", type.name
            )
            callback.onFailure(-3, "url or method is empty")
        }
    }

    /**
     * Background job that turns one validated request into one HttpClientHelper call; the callback
     * or handler it passes in finishes the CompletionBlock.
     */
    private class RequestTask(
        private val header: Map<String, Any?>?,
        private val params: RequestParams,
        private val extraParams: Map<String, Any?>?,
        private val platformType: XBridgePlatformType,
        private val xRequestMethod: XRequestMethod,
        private val requestType: RequestMethodType,
        private val body: Any,
        private val bodyType: String?,
        private val block: CompletionBlock<RequestResult>
    ) : Runnable {
        override fun run() {
            // Header values are converted to strings here, and POST later writes Content-Type into
            // this map.
            val headerMap = HttpClientHelper.toStringMap(header)

            // get content type or content-type, and check null later
            val contentType: String? =
                if (headerMap.containsKey("content-type")) {
                    // Only the two exact spellings "content-type" and "Content-Type" are checked.
                    // A key such as "CONTENT-TYPE" is not found, and contentType stays null.
                    headerMap["content-type"]
                } else if (headerMap.containsKey("Content-Type")) {
                    headerMap["Content-Type"]
                } else {
                    null
                }

            // Extra params and, when requested, common params are folded into the URL here for
            // every method, including POST and PUT.
            val url = HttpClientHelper.buildUrl(
                params.url, extraParams, platformType, params.addCommonParams
            )

            // Both handlers are built up front, but each request uses only one of them. The stream
            // handler is used only for POST with a base64 string body.
            val networkResponseCallback =
                NetworkResponseCallback(params, block, platformType, xRequestMethod)
            val streamResponseHandler = StreamResponseHandler(block)
            // addCommonParams picks the depend and is also passed on to each HttpClientHelper
            // call.
            val networkDepend = if (params.addCommonParams) {
                xRequestMethod.getCommonNetworkDepend()
            } else {
                xRequestMethod.getNetworkDepend()
            }
            // Dispatch compares the lower-case method strings. UNSUPPORTED was already rejected in
            // sendRequest, so no branch handles it.
            when (requestType.method) {
                RequestMethodType.POST.method -> {
                    // POST falls back to form encoding when the caller gave no content type, and
                    // the chosen value is written back as "Content-Type". For example, a header
                    // with only "content-type: application/json" keeps application/json.
                    val contentTypeForSure =
                        contentType ?: "application/x-www-form-urlencoded"
                    headerMap["Content-Type"] = contentTypeForSure
                    when (body) {
                        is String -> {
                            // With bodyType "base64", the string is decoded with default flags and
                            // sent as raw bytes. The reply is then read as a stream and returned
                            // to JS base64-encoded instead of as parsed JSON.
                            if (bodyType == "base64") {
                                val postBody = Base64.decode(body, 0)
                                HttpClientHelper.post(
                                    url,
                                    headerMap,
                                    contentTypeForSure,
                                    postBody,
                                    streamResponseHandler,
                                    networkDepend,
                                    params.addCommonParams
                                )
                            } else {
                                // Plain strings are sent as their UTF-8 bytes, for example
                                // "a=1&b=2" exactly as given.
                                val postBody = body.toByteArray()
                                HttpClientHelper.post(
                                    url,
                                    headerMap,
                                    contentTypeForSure,
                                    postBody,
                                    networkResponseCallback,
                                    networkDepend,
                                    params.addCommonParams
                                )
                            }
                        }
                        is JSONArray -> {
                            // Arrays are sent as their JSON text, for example [1,2] as the bytes
                            // of "[1,2]".
                            val postBody = body.toString().toByteArray()
                            HttpClientHelper.post(
                                url,
                                headerMap,
                                contentTypeForSure,
                                postBody,
                                networkResponseCallback,
                                networkDepend,
                                params.addCommonParams
                            )
                        }
                        else -> {
                            // convertBody yields only String, JSONObject or JSONArray, so this
                            // branch always receives a JSONObject.
                            HttpClientHelper.post(
                                url,
                                headerMap,
                                contentTypeForSure,
                                body as JSONObject? ?: JSONObject(),
                                networkResponseCallback,
                                networkDepend,
                                params.addCommonParams
                            )
                        }
                    }
                }
                // GET sends no body; any body the caller gave is ignored.
                RequestMethodType.GET.method -> {
                    HttpClientHelper.get(
                        url,
                        headerMap,
                        networkResponseCallback,
                        networkDepend,
                        params.addCommonParams
                    )
                }
                RequestMethodType.PUT.method -> {
                    // PUT sends only a JSONObject body, so a string or array body becomes {}. The
                    // default content type is passed as an argument but, unlike POST, is not
                    // written into headerMap.
                    HttpClientHelper.put(
                        url,
                        headerMap,
                        contentType ?: "application/x-www-form-urlencoded",
                        body as? JSONObject ?: JSONObject(),
                        networkResponseCallback,
                        networkDepend,
                        params.addCommonParams
                    )
                }
                RequestMethodType.DELETE.method -> {
                    // DELETE, like GET, carries no body.
                    HttpClientHelper.delete(
                        url,
                        headerMap,
                        networkResponseCallback,
                        networkDepend,
                        params.addCommonParams
                    )
                }
            }
        }

        /**
         * Reads a raw response stream and finishes the block on the main thread in every case. It
         * does not call reportFetchError, so stream failures are not logged through the host log
         * depend.
         */
        private class StreamResponseHandler(
            private val block: CompletionBlock<RequestResult>
        ) : StreamCallback {

            /**
             * There are four outcomes: no response, no body stream, a successful read, or a read
             * exception. Each posts one task to the main handler, except an Error, which is
             * rethrown after cleanup.
             */
            override fun onResponse(response: NetworkResponse?) {
                if (response == null) {
                    Log.d(TAG, "connection is null")
                    ThreadHelper.getMainHandler()
                        .post(ConnectionFailedTask(block))
                    return
                }

                // Prefers a non-empty responseMessage, then a non-empty error message, and
                // otherwise gives null, so BodyNullTask can use its default text.
                val responseMsg = response.responseMessage.takeIf {
                    it.isNotEmpty()
                } ?: response.error?.message.takeIf {
                    !it.isNullOrEmpty()
                }

                val stream = response.bodyStream
                val httpStatusCode = response.statusCode
                val clientStatusCode = response.clientCode

                // A response without a body stream fails here before any reader is opened, so
                // release() is not called on this path.
                if (stream == null) {
                    Log.d(TAG, "body is null")
                    ThreadHelper.getMainHandler()
                        .post(BodyNullTask(block, responseMsg, httpStatusCode, clientStatusCode))
                    return
                }

                val headers = response.headers
                var bufferedInputStream: BufferedInputStream? = null
                var byteArrayOutputStream: ByteArrayOutputStream? = null
                var exception: Exception? = null
                var error: Throwable? = null

                try {
                    bufferedInputStream = BufferedInputStream(stream)
                    byteArrayOutputStream = ByteArrayOutputStream()
                    val buffer = ByteArray(4096) // buffer
                    var len: Int
                    // Copies the stream in 4096-byte chunks until read returns -1, keeping the
                    // whole body in memory.
                    while (bufferedInputStream.read(buffer).also { len = it } != -1) {
                        byteArrayOutputStream.write(buffer, 0, len)
                    }
                    // NO_WRAP keeps the base64 text on one line without newlines, so JS can decode
                    // it directly.
                    val base64Data = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
                    ThreadHelper.getMainHandler()
                        .post(Base64SuccessTask(block, headers, base64Data, httpStatusCode, clientStatusCode))
                } catch (e: Exception) {
                    // Because Exception is caught first, the Throwable branch below receives only
                    // non-Exception throwables such as Errors.
                    exception = e
                } catch (t: Throwable) {
                    error = t
                } finally {
                    // Every branch calls release() and closes both streams; IOExceptions during
                    // cleanup are only printed.
                    when {
                        error != null -> {
                            try {
                                response.release()
                                bufferedInputStream?.close()
                                byteArrayOutputStream?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            // An Error is not turned into a callback: it propagates after cleanup,
                            // and the block is never completed.
                            throw error as Throwable
                        }
                        exception != null -> {
                            try {
                                // The failure is posted before cleanup, and the nested finally
                                // makes sure release and close still run if posting throws.
                                ThreadHelper.getMainHandler()
                                    .post(StreamExceptionTask(block, exception!!, httpStatusCode, clientStatusCode))
                            } finally {
                                try {
                                    response.release()
                                    bufferedInputStream?.close()
                                    byteArrayOutputStream?.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        else -> {
                            try {
                                response.release()
                                bufferedInputStream?.close()
                                byteArrayOutputStream?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }

            /**
             * Reports that no response object arrived at all, with code, httpCode and clientCode
             * all 0.
             */
            private class ConnectionFailedTask(
                private val block: CompletionBlock<RequestResult>
            ) : Runnable {
                override fun run() {
                    val msg = "connection failed"
                    val result = ModelFactory.createModel(RequestResult::class)
                    result.httpCode = 0
                    result.clientCode = 0
                    block.onFailure(0, msg, result)
                }
            }

            private class BodyNullTask(
                private val block: CompletionBlock<RequestResult>,
                private val responseMsg: String?,
                private val httpStatusCode: Int,
                private val clientStatusCode: Int?
            ) : Runnable {
                override fun run() {
                    // Failure with code 0 that keeps the status codes and uses the server or error
                    // message when one exists.
                    val msg = responseMsg ?: "body is null"
                    val result = ModelFactory.createModel(RequestResult::class)
                    result.httpCode = kotlin.runCatching { httpStatusCode }.getOrDefault(0)
                    result.clientCode = kotlin.runCatching { clientStatusCode }.getOrDefault(0)
                    block.onFailure(0, msg, result)
                }
            }

            /**
             * The only success path for stream reads; it carries the headers and the full body as
             * base64 text.
             */
            private class Base64SuccessTask(
                private val block: CompletionBlock<RequestResult>,
                private val headers: LinkedHashMap<String, String>,
                private val base64Data: String,
                private val httpStatusCode: Int,
                private val clientStatusCode: Int?
            ) : Runnable {
                override fun run() {
                    val result = ModelFactory.createModel(RequestResult::class)
                    result.httpCode = kotlin.runCatching { httpStatusCode }.getOrDefault(0)
                    result.clientCode = kotlin.runCatching { clientStatusCode }.getOrDefault(0)
                    result.header = headers
                    result.response = base64Data
                    // Marks the payload as base64 so the JS side knows to decode response.
                    result.responseType = "base64"
                    block.onSuccess(result)
                }
            }

            private class StreamExceptionTask(
                private val block: CompletionBlock<RequestResult>,
                private val exception: Exception,
                private val httpStatusCode: Int,
                private val clientStatusCode: Int?
            ) : Runnable {
                override fun run() {
                    // Falls back to a fixed text when the exception has no message; the outer code
                    // is 0, as in the other stream failures.
                    val msg = exception.message ?: "get data from stream exception"
                    val result = ModelFactory.createModel(RequestResult::class)
                    result.httpCode = kotlin.runCatching { httpStatusCode }.getOrDefault(0)
                    result.clientCode = kotlin.runCatching { clientStatusCode }.getOrDefault(0)
                    block.onFailure(0, msg, result)
                }
            }
        }

        /**
         * Turns parsed-JSON results from HttpClientHelper into RequestResult values. It calls the
         * block directly, not through the main handler, and reports failures and errors through
         * the owning XRequestMethod.
         */
        private class NetworkResponseCallback(
            params: RequestParams,
            private val block: CompletionBlock<RequestResult>,
            private val platformType: XBridgePlatformType,
            private val xRequestMethod: XRequestMethod
        ) : NetworkCallback {
            /**
             * URL and method are copied now because RequestParams is not kept; they are used only
             * in error reports.
             */
            private val url = params.url
            private val method = params.method
            override fun onSuccess(
                response: JSONObject,
                header: LinkedHashMap<String, String>,
                httpCode: Int?,
                clientCode: Int
            ) {
                val result = ModelFactory.createModel(RequestResult::class)
                // A missing HTTP code is reported to JS as -1.
                result.httpCode = httpCode ?: -1
                result.clientCode = clientCode
                result.header = header
                // If the JSON cannot be converted, the failure is only logged and onSuccess still
                // runs, with response left unset.
                kotlin.runCatching {
                    val headerLogId: String? = header["x-tt-logid"]
                    result.response = ModelFactory.fromJson(response)
                }.onFailure { e ->
                    Log.e(TAG, "parse response body failed", e)
                }
                block.onSuccess(result)
            }

            override fun onFailure(
                response: JSONObject,
                header: LinkedHashMap<String, String>,
                originalResponse: String,
                exception: Throwable,
                httpCode: Int?,
                clientCode: Int
            ) {
                // Server-side failures are reported with request error code 0 and the exception's
                // toString as the message.
                xRequestMethod.reportFetchError(
                    method,
                    url,
                    httpCode,
                    0,
                    exception.toString(),
                    platformType.name
                )
                val msg = exception.toString()
                val result = ModelFactory.createModel(RequestResult::class)
                result.httpCode = httpCode ?: -1
                result.clientCode = clientCode
                result.header = header
                kotlin.runCatching {
                    val headerLogId: String? = header["x-tt-logid"]
                    result.response = ModelFactory.fromJson(response)
                }.onFailure { e ->
                    Log.e(TAG, "parse response body failed", e)
                }
                // The unparsed body text is passed as well, so callers can read it when response
                // could not be filled.
                result.rawResponse = originalResponse
                block.onFailure(0, msg, result)
            }

            override fun onError(
                httpCode: Int?, exception: Throwable, clientCode: Int
            ) {
                // Only the no-network exception gets its own code, -1001; every other transport
                // error uses 0.
                val errorCode = if (exception is NetworkNotAvailabeException) {
                    -1001
                } else {
                    0
                }
                xRequestMethod.reportFetchError(
                    method,
                    url,
                    httpCode ?: -408,
                    errorCode,
                    exception.toString(),
                    platformType.name
                )
                val result = ModelFactory.createModel(RequestResult::class)
                // A missing HTTP code becomes -408 in the report, in httpCode and in errCode
                // alike.
                result.httpCode = httpCode ?: -408
                result.clientCode = clientCode
                result.response = LinkedHashMap<String, Any>().also {
                    it["errCode"] = httpCode ?: -408
                    it["message"] = exception.message ?: ""
                    it["prompts"] = ""
                }
                // The message argument is empty; the error text is in response["message"] instead.
                block.onFailure(errorCode, "", result)
            }
        }
    }

    /**
     * Runs on the executor so that reporting never blocks the request or callback path.
     */
    private class ReportErrorTask(
        private val method: String?,
        private val url: String?,
        private val statusCode: Int?,
        private val requestErrorCode: Int,
        private val requestErrorMsg: String?,
        private val platform: String?,
        private val xRequestMethod: XRequestMethod
    ) : Runnable {
        override fun run() {
            // Any failure while building or sending the report is swallowed by runCatching.
            kotlin.runCatching {
                // A null statusCode is reported as -1. Early validation failures pass 0 instead.
                val infoMap =
                    mutableMapOf("method" to method
                    , "url" to url
                    , "statusCode" to (statusCode ?: -1)
                    , "requestErrorCode" to requestErrorCode
                    , "requestErrorMsg" to requestErrorMsg
                    , "platform" to platform)
                // The report is silently dropped when no log depend is available.
                xRequestMethod.getLogDepend()?.let { logDepend ->
                    logDepend.reportJSBFetchError(xRequestMethod.contextProviderFactory, infoMap)
                }
            }
        }
    }

    /**
     * The lower-case method strings are what RequestTask compares against; UNSUPPORTED is the
     * value for anything that cannot be matched.
     */
    enum class RequestMethodType constructor(val method: String) {
        GET("get"), POST("post"), PUT("put"), DELETE("delete"), UNSUPPORTED("unsupported");

        companion object {
            fun fromString(value: String?): RequestMethodType {
                value?.let {
                    return try {
                        // Locale.ROOT keeps upper-casing independent of the device language. A
                        // name that matches no constant makes valueOf throw, which is turned into
                        // UNSUPPORTED; the literal "unsupported" also maps there.
                        valueOf(it.uppercase(Locale.ROOT))
                    } catch (e: Exception) {
                        UNSUPPORTED
                    }
                }
                return UNSUPPORTED
            }
        }
    }

    /**
     * Null becomes "", a Map becomes a JSONObject (for example {"a":1}), a List becomes a
     * JSONArray, and anything else becomes its toString, so 42 becomes "42".
     */
    private fun convertBody(originBody: Any?): Any {
        return when {
            originBody == null -> {
                ""
            }
            originBody is Map<*, *> -> {
                JSONObject(originBody)
            }
            originBody is List<*> -> {
                JSONArray(originBody)
            }
            else -> {
                originBody.toString()
            }
        }
    }

    /**
     * Queues one ReportErrorTask and returns at once; the report runs later on the executor.
     */
    private fun reportFetchError(
        method: String?,
        url: String?,
        statusCode: Int?,
        requestErrorCode: Int,
        requestErrorMsg: String?,
        platform: String?
    ) {
        getExecutor().execute(
            ReportErrorTask(
                method,
                url,
                statusCode,
                requestErrorCode,
                requestErrorMsg,
                platform,
                this
            )
        )
    }

}
