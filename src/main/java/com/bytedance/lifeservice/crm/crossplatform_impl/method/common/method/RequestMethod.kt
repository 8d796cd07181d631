/*
 * Runs a network request for the bridge call "request" and reports each outcome to a monitor.
 * handle builds a JsMessage and a JSON copy of the params. It passes them to FetchRequestFactory
 * with a success lambda and responseCallback, then runs the request. On success, handleResponse
 * parses the "_raw" string of the returned JSON and returns it under "response". Separately,
 * responseCallback passes every request/result pair to reportMonitor. That function classifies the
 * pair as a network error, an API error or clean, and reports it when monitorService is non-null
 * and enabled.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.common.utility.Logger
import com.bytedance.ies.web.jsbridge.JsMessage
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.getBoolean
import com.bytedance.ies.xbridge.getInt
import com.bytedance.ies.xbridge.getMap
import com.bytedance.ies.xbridge.getString
import com.bytedance.ies.xbridge.toMap
import com.bytedance.ies.xbridge.toMap as toPlainMap
import com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.FetchRequestFactory
import com.bytedance.lifeservice.crm.utils.json.toMap
import com.ss.android.ugc.aweme.hybrid.monitor.ApiResultException
import com.ss.android.ugc.aweme.hybrid.monitor.MonitorReporter
import com.ss.android.ugc.aweme.hybrid.monitor.MonitorRequestInfo
import com.ss.android.ugc.aweme.hybrid.monitor.MonitorService
import org.json.JSONObject

class RequestMethod : XCoreBridgeMethod() {
    companion object {
        @JvmStatic
        private fun handleResponse(method: RequestMethod, callback: XBridgeMethod.Callback, json: JSONObject) {
            // optString yields "" when "_raw" is absent, and JSONObject("") throws, so such a
            // response never reaches onSuccess.
            val rawJSON = JSONObject(json.optString("_raw"))
            val result = mutableMapOf<String, Any>()
            result["response"] = rawJSON.toMap()
            method.onSuccess(callback, result)
        }

        /**
         * 接口完成后主动上报monitor。
         */
        @JvmStatic
        private fun reportMonitor(method: RequestMethod, requestInfo: FetchRequestFactory.RequestInfo?, fetchResult: FetchRequestFactory.FetchResult?) {
            // A null request still produces a report, with empty url, method and data strings.
            val monitorRequestInfo = if (requestInfo == null) MonitorRequestInfo("", "", "") else MonitorRequestInfo(
                    requestInfo.url ?: "",
                    requestInfo.method ?: "",
                    requestInfo.data?.toString() ?: ""
            )

            val apiResultException: ApiResultException? = when {
                fetchResult == null -> null
                // network error
                fetchResult.exception != null -> ApiResultException("network_error", fetchResult.exception)
                // check response json when succeed
                else -> {
                    val responseJson = fetchResult.response
                    // The status field is looked up in the order code, status_code, statusCode,
                    // and the first key present wins. For example, {"status_code":5,"code":0}
                    // gives 0 because "code" is checked first. When none of the keys is present,
                    // or the response is null, the status is 0.
                    val statusCode = responseJson?.run {
                        when {
                            has("code") -> optInt("code")
                            has("status_code") -> optInt("status_code")
                            has("statusCode") -> optInt("statusCode")
                            else -> 0
                        }
                    } ?: 0
                    // && binds tighter than ||, so a non-null response is an API error if it has a
                    // message other than "success" or a non-zero status. For example,
                    // {"message":"ok","code":0} is an error, while {"code":0} with no message is
                    // clean.
                    if (responseJson != null && (responseJson.has("message") &&
                                    "success" != responseJson.optString("message") ||
                                    statusCode != 0)) {
                        ApiResultException("api_error", Exception(responseJson.toString()))
                    } else {
                        null
                    }
                }
            }

            // The report is sent only when the service is set, enabled and provides a
            // MonitorReporter; otherwise the step is skipped with no error.
            method.monitorService?.takeIf { it.isEnabled() }?.run {
                getService(MonitorReporter::class.java)?.run {
                    report(monitorRequestInfo, apiResultException)
                }
            }
        }
    }

    override fun getName(): String = "request"

    private var monitorService: MonitorService? = null
    /**
     * Built once per instance and handed to every request this instance starts.
     */
    private val responseCallback = FetchRequestFactory.ResponseCallback { requestInfo, fetchResponse ->
        reportMonitor(this, requestInfo, fetchResponse)
    }

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        // If creating or running the request throws, the exception is only logged, and the
        // callback is not invoked on that path.
        try {
            FetchRequestFactory.create(
                createJsBridgeMessage(params),
                JSONObject(params.toPlainMap()),
                null,
                { RequestMethod.handleResponse(this, callback, it) },
                responseCallback
            ).run()
        } catch (cause: Exception) {
            Logger.d("FetchMethod", "fetch method is wrong")
        }
    }

    /**
     * Copies all params into msg.params, then fills the routing fields from the nested "jsMsg" map
     * if it is present; without it, those fields keep their JsMessage defaults.
     */
    private fun createJsBridgeMessage(params: XReadableMap): JsMessage {
        val msg = JsMessage()
        msg.params = JSONObject(params.toMap())
        val jsMsg: XReadableMap? = params.getMap("jsMsg")
        if (jsMsg != null) {
            msg.type = jsMsg.getString("type")
            msg.func = jsMsg.getString("func")
            msg.callbackId = jsMsg.getString("callback_id")
            msg.version = jsMsg.getInt("version")
            msg.needCallback = jsMsg.getBoolean("needCallback")
            msg.permissionGroup = jsMsg.getString("permissionGroup")
        }
        return msg
    }
}
