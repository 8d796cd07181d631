/*
 * Starts the MelveRen network stack during app start-up and routes the monitoring of each finished
 * request into MonitorUtils. run times initMelveRen. initMelveRen installs the providers and
 * starts MelveRen with two hooks: ApiProcessHookImpl for common parameters and an anonymous
 * monitor hook. After that it initialises video, sets SimpleRequest as the network client and
 * pushes the device ids. The monitor hook builds a JSONObject per request through
 * addCronetErrorCodes and packRequestParams, then hands it to reportApiError and reportSla, gated
 * by isLogTypeEnabled switches. Most methods first pass their arguments to PatchProxy; a supported
 * result ends the method early or is returned in place of its body.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import android.text.TextUtils
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.frameworks.baselib.network.connectionclass.BandwidthManager
import com.bytedance.frameworks.baselib.network.connectionclass.CdnBandwidthManager
import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.applog.AppLogManager
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.app_base.legacy.LegacyHttpClient
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.netrequest.base.melveren.CronetAppProviderImpl
import com.bytedance.lifeservice.crm.netrequest.base.melveren.MelveRenDependImpl
import com.bytedance.lifeservice.crm.netrequest.base.melveren.cronet.CronetInitializer
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.ttnet.HttpClient
import com.bytedance.ttnet.TTNetInit
import com.bytedance.ttnet.http.HttpRequestInfo
import com.bytedance.ttnet.http.RequestContext
import com.bytedance.ttnet.utils.ThrowableUtils.outputThrowableStackTrace
import com.ss.android.common.util.NetworkErrorUtils
import com.ss.android.http.legacy.HttpHeader
import com.ss.android.http.legacy.message.HeaderGroup
import org.json.JSONException
import org.json.JSONObject

/**
 * An InitTask whose run does all the work synchronously on the calling thread. The hook objects it
 * creates call back into this instance's helper methods for the rest of the process lifetime.
 */
class InitMelveRenTask : InitTask() {

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 992).isSupported) {
            return
        }
        LsLog.info("InitTask", "InitMelveRenTask start")
        // Wall-clock milliseconds taken around initMelveRen. Only the duration is logged; it is
        // not returned or stored.
        val startTime = System.currentTimeMillis()
        initMelveRen()
        val duration = System.currentTimeMillis() - startTime
        LsLog.info("InitTask", "InitMelveRenTask end, time=${duration} ms")
    }

    /**
     * Order matters here: providers are set first, then tryInitMelveRen, then the video,
     * network-client and push steps that run after it.
     */
    private fun initMelveRen() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 999).isSupported) {
            return
        }

        // The depend and Cronet providers are installed before tryInitMelveRen, so they are in place
        // when initialisation runs.
        TTNetInit.setMelveRenDepend(MelveRenDependImpl())
        // Runs between the two TTNetInit provider setters, so Cronet initialisation happens before
        // the Cronet app provider is installed.
        CronetInitializer.init()
        TTNetInit.setCronetDepend(CronetAppProviderImpl())
        val application = AppRuntimeState.application
        TTNetInit.setBypassOfflineCheck(true)
        // Passes the application as both context arguments, plus the parameter hook and an
        // anonymous monitor hook. The monitor hook's two callbacks only forward to reportErrorInfo
        // and reportOkInfo.
        TTNetInit.tryInitMelveRen(application, application, ApiProcessHookImpl(), object : NetworkParams.MonitorProcessHook<HttpRequestInfo> {

            override fun monitorApiError(requestTime: Long, responseTime: Long, url: String?, tag: String?, info: HttpRequestInfo?, throwable: Throwable) {
                reportErrorInfo(requestTime, responseTime, url, tag, info, throwable)
            }

            override fun monitorApiOk(requestTime: Long, responseTime: Long, url: String?, tag: String?, info: HttpRequestInfo?) {
                reportOkInfo(requestTime, responseTime, url, tag, info)
            }

            // Builds the error record in this order: exception name and optional messages, Cronet
            // error codes, IP and retry counters, request timings, network type. It then reports
            // the record as an API error, as SLA data, or both.
            private fun reportErrorInfo(requestTime: Long, responseTime: Long, url: String?, tag: String?, info: HttpRequestInfo?, throwable: Throwable) {
                if (PatchProxy.proxy(arrayOf(requestTime, responseTime, url, tag, info, throwable), this, monitorHookQuickRedirect, false, 990).isSupported) {
                    return
                }
                try {
                    // A one-slot array lets getStatusCode hand back an IP alongside the status
                    // code; the slot is checked further down and filled from info if still empty.
                    val ip = arrayOfNulls<String>(1)
                    val statusCode = NetworkErrorUtils.getStatusCode(throwable, ip)
                    var json = JSONObject()
                    throwable.let {
                        if (!StringUtils.isEmpty(it.javaClass.name)) {
                            json.put("ex_name", it.javaClass.name)
                            // Full stack trace and Cronet init message are added only for a status
                            // code of 1 when the ex_message_open switch is on, or whenever
                            // debug_ex_message_open is on.
                            if ((statusCode == 1 && isLogTypeEnabled("ex_message_open"))
                                    || isLogTypeEnabled("debug_ex_message_open")) {
                                val exceptionMessage = outputThrowableStackTrace(throwable)
                                if (!StringUtils.isEmpty(exceptionMessage)) {
                                    json.put("ex_message", exceptionMessage)
                                }
                                val initExceptionMessage = HttpClient.getCronetExceptionMessage()
                                if (!StringUtils.isEmpty(initExceptionMessage)) {
                                    json.put("cronet_init_ex_message", initExceptionMessage)
                                }
                            }
                        }
                    }
                    // Parsed out of the throwable's message; see addCronetErrorCodes for the
                    // format it expects.
                    addCronetErrorCodes(throwable, json)
                    // Falls back to the request's remote IP when the status lookup left no IP.
                    // Retry counters are written only when positive, so a record with no CDN
                    // retries has no index key.
                    if (StringUtils.isEmpty(ip[0]) && info != null) {
                        ip[0] = info.remoteIp
                        (info.reqContext as RequestContext?)?.run {
                            if (cdn_request_num > 0) {
                                json.put("index", cdn_request_num)
                            }
                            if (https_to_http > 0) {
                                json.put("httpIndex", https_to_http)
                            }
                        }
                    }

                    packRequestParams(info, json)
                    val networkType = NetworkUtils.getNetworkType(AppContextManager.getApplicationContext()).value
                    // Debug log only in local tests, and only for codes outside 200..399, e.g. 404
                    // or 0 are logged, 302 is not.
                    if ((statusCode >= 400 || statusCode < 200) && LocalTestUtils.isLocalTest()) {
                        LsLog.debug("AppConfig", "status = ${statusCode} tr = ${throwable.message}")
                    }
                    // Download requests are reported only behind switches: the API error needs
                    // downloadFileError, and the SLA record on this error path needs
                    // downloadFileSuccess. Other requests always produce both reports.
                    if (info != null && (info as? HttpRequestInfo)?.downloadFile == true) {
                        if (isLogTypeEnabled("downloadFileError")) {
                            reportApiError(requestTime, responseTime, url, ip[0], tag, statusCode, networkType, json)
                        }
                        if (isLogTypeEnabled("downloadFileSuccess")) {
                            reportSla(requestTime, responseTime, url, ip[0], tag, statusCode, networkType, json)
                        }
                    } else {
                        reportApiError(requestTime, responseTime, url, ip[0], tag, statusCode, networkType, json)
                        reportSla(requestTime, responseTime, url, ip[0], tag, statusCode, networkType, json)
                    }
                } catch (t: Throwable) {
                    LsLog.error("melveren", t)
                }
            }

            // Success path: always reported with status 200, and only as SLA data, never through
            // reportApiError.
            private fun reportOkInfo(requestTime: Long, responseTime: Long, url: String?, tag: String?, info: HttpRequestInfo?) {
                if (PatchProxy.proxy(arrayOf(requestTime, responseTime, url, tag, info), this, monitorHookQuickRedirect,
                                false, 989).isSupported) {
                    return
                }
                try {
                    // A fresh array, so ip[0] is empty and the check below passes whenever info is
                    // non-null. The IP is then info.remoteIp, or null without info.
                    val ip = arrayOfNulls<String>(1)
                    val json = JSONObject()
                    // Marks requests whose URL carries the config_retry=b query fragment; a URL
                    // without the leading & does not match.
                    if (url?.contains("&config_retry=b") == true) {
                        json.put("log_config_retry", 1)
                    }
                    if (StringUtils.isEmpty(ip[0]) && info != null) {
                        ip[0] = info.remoteIp
                        (info.reqContext as RequestContext?)?.run {
                            if (cdn_request_num > 0) {
                                json.put("index", cdn_request_num)
                            }
                            if (https_to_http > 0) {
                                json.put("httpIndex", https_to_http)
                            }
                        }
                    }

                    packRequestParams(info, json)
                    val networkType = NetworkUtils.getNetworkType(
                            AppContextManager.getApplicationContext()).value
                    // Successful downloads are reported only when downloadFileSuccess is on; all
                    // other successes are always reported.
                    if (info != null && (info as? HttpRequestInfo)?.downloadFile == true) {
                        if (isLogTypeEnabled("downloadFileSuccess")) {
                            reportSla(requestTime, responseTime, url, ip[0], tag, 200, networkType, json)
                        }
                    } else {
                        reportSla(requestTime, responseTime, url, ip[0], tag, 200, networkType, json)
                    }
                } catch (t: Throwable) {
                    LsLog.error("melveren", t)
                }
            }
        }, null, true)
        // These steps run after MelveRen initialisation. The push update sends the ids AppLogManager
        // holds at this moment.
        com.ss.android.ugc.aweme.video.VideoInitializer.init(AppContextManager.getApplicationContext())
        com.bytedance.ies.network.client.NetworkClientHolder.setNetworkClient(SimpleRequest())
        com.bytedance.push.PushManager.getInstance().updateDeviceInfo(AppLogManager.getDeviceId(), AppLogManager.getInstallId(), AppLogManager.getClientUdid())
    }


    /**
     * Supplies common query parameters to MelveRen from IBdtrackerService, resolved through
     * ServiceManager on every call. Success and error callbacks are routed to no-op reporters.
     */
    private class ApiProcessHookImpl : NetworkParams.ApiProcessHook<HttpRequestInfo> {
        private fun reportApiOk(s: String?, statusCode: Long, info: HttpRequestInfo?) {
            // Only the hotfix entry point; nothing is reported on success
            if (PatchProxy.proxy(arrayOf(s, statusCode, info), this, quickRedirect, false, 984).isSupported) {
                return
            }
        }

        private fun reportApiError(s: String?, throwable: Throwable?,
                                   cost: Long, info: HttpRequestInfo?) {
            // Only the hotfix entry point; nothing is reported on error
            if (PatchProxy.proxy(arrayOf(s, throwable, cost, info),
                            this, quickRedirect, false, 987).isSupported) {
                return
            }
        }


        /**
         * Returns the URL unchanged when no IBdtrackerService is registered; otherwise the service
         * builds the result.
         */
        override fun addCommonParams(s: String, isSign: Boolean): String {
            val result = PatchProxy.proxy(arrayOf(s, (if (isSign) 1 else 0).toByte()), this, quickRedirect, false, 988)
            if (result.isSupported)
                return result.result as String
            val bdTrackerService = ServiceManager.getService(IBdtrackerService::class.java)
            return if (bdTrackerService != null) bdTrackerService.addCommonParams(s, isSign) else s
        }

        /**
         * Only a supported PatchProxy result changes the URL; otherwise it comes back as given and
         * the extra arguments are ignored.
         */
        override fun addRequestVertifyParams(url: String, withoutParameter: Boolean,
                                             vararg extra: Any?): String {
            val result = PatchProxy.proxy(arrayOf(url, (if (withoutParameter) 1 else 0).toByte(), extra), this,
                            quickRedirect, false, 985)
            if (result.isSupported)
                return result.result as String
            return url
        }

        override fun handleApiOk(s: String, statusCode: Long, httpRequestInfo: HttpRequestInfo?) {
            reportApiOk(s, statusCode, httpRequestInfo)
        }

        override fun onTryInit() {
        }

        override fun handleApiError(url: String, throwable: Throwable, cost: Long, httpRequestInfo: HttpRequestInfo?) {
            reportApiError(url, throwable, cost, httpRequestInfo)
        }

        /**
         * Without a registered IBdtrackerService the map is left untouched.
         */
        override fun putCommonParams(map: MutableMap<String, String>, withoutParameter: Boolean) {
            if (PatchProxy.proxy(arrayOf(map, (if (withoutParameter) 1 else 0).toByte()), this,
                            quickRedirect, false, 986).isSupported)
                return
            val bdTrackerService = ServiceManager.getService(IBdtrackerService::class.java)
            if (bdTrackerService != null)
                return bdTrackerService.putCommonParams(map, withoutParameter)
        }

        /**
         * Never returns null unless the PatchProxy result is null: with no service it returns an
         * empty map.
         */
        override fun getCommonParamsByLevel(level: Int): Map<String, String>? {
            val result = PatchProxy.proxy(arrayOf(level), this, quickRedirect,
                            false, 983)
            if (result.isSupported)
                return result.result as Map<String, String>?
            val bdTrackerService = ServiceManager.getService(IBdtrackerService::class.java)
            val map = HashMap<String, String>()
            // Fills the map for the given level with the boolean flag fixed to true.
            bdTrackerService?.putCommonParamsWithLevel(map, true, level)
            return map
        }

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * A GET-only LegacyHttpClient backed by NetRequestManager. Timeouts, caching, gzip and retry
     * flags reach only PatchProxy and do not change the request.
     */
    private class SimpleRequest : LegacyHttpClient() {

        override fun executeRequest(connectTimeout: Int, readTimeout: Int, url: String?, headers: List<HttpHeader>?, cacheable: Boolean, gzip: Boolean, listener: HeaderGroup?, retryOnFail: Boolean): String? {
            val result = PatchProxy.proxy(arrayOf(connectTimeout, readTimeout, url, headers, (if (cacheable) 1 else 0).toByte(),
                    (if (gzip) 1 else 0).toByte(), listener, (if (retryOnFail) 1 else 0).toByte()), this, quickRedirect, false, 991)
            if (result.isSupported) {
                return result.result as String?
            }
            // Null or empty URL yields null without any request.
            if (TextUtils.isEmpty(url)) return null
            val headerList = mutableListOf<Header>()
            // Headers from the list come first, then those from the HeaderGroup; duplicates are
            // kept, not merged.
            headerList.addAll(headers?.map { Header(it.getName(), it.getValue()) }.orEmpty())
            headerList.addAll(listener?.getAllHeaders()?.map { Header(it.getName(), it.getValue()) }.orEmpty())
            // The response is cast to a String-bodied SsResponse; a non-success response returns
            // null rather than throwing.
            val resp = NetRequestManager.executeGet(url.toString(), headerList) as SsResponse<String>
            if (resp.isSuccessful) {
                return resp.body()
            }
            return null
        }

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }


    /**
     * Adds bandwidth estimates and Cronet state to the record. Any failure, including a JSON
     * error, is printed and the keys written so far stay in place.
     */
    private fun addNetworkStats(json: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(json), this, quickRedirect, false, 994).isSupported) return
        if (json == null) return
        try {
            json.put("nt_band_width", BandwidthManager.getInstance().getBandwidth())
            json.put("cdn_nt_band_width", CdnBandwidthManager.getInstance().getBandwidth())
            json.put("cronet_open",
                    com.bytedance.ttnet.config.MelveRenConfig.getInstance(AppContextManager.getApplicationContext()).isCronetOpen())
            json.put("cronet_plugin_install", TTNetInit.getMelveRenDepend().isCronetPluginInstalled)
            json.put("cronet_crash", false)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Requires both info and json; if either is null the record gets no network stats and no
     * timings.
     */
    private fun packRequestParams(info: HttpRequestInfo?, json: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(info, json), this, quickRedirect, false, 996).isSupported)
            return
        info ?: return
        json ?: return

        // Network stats go in first, so they are present even if a later put throws.
        addNetworkStats(json)
        try {
            json.put("appLevelRequestStart", info.appLevelRequestStart)
            json.put("beforeAllInterceptors", info.beforeAllInterceptors)
            json.put("requestStart", info.requestStart)
            json.put("responseBack", info.responseBack)
            json.put("completeReadResponse", info.completeReadResponse)
            json.put("requestEnd", info.requestEnd)
            json.put("recycleCount", info.recycleCount)
            // Detailed timing, byte counts, remote IP and request log are written only when
            // httpClientType is 0; otherwise only the request-phase timestamps and download flag
            // appear.
            if (info.httpClientType == 0) {
                json.put("timing_dns", info.dnsTime)
                json.put("timing_connect", info.connectTime)
                json.put("timing_ssl", info.sslTime)
                json.put("timing_send", info.sendTime)
                json.put("timing_waiting", info.ttfbMs)
                json.put("timing_receive", info.receiveTime)
                json.put("timing_total", info.totalTime)
                json.put("timing_isSocketReused", info.isSocketReused)
                json.put("timing_totalSendBytes", info.sentByteCount)
                json.put("timing_totalReceivedBytes", info.receivedByteCount)
                json.put("timing_remoteIP", info.remoteIp)
                json.put("request_log", info.requestLog)
            }

            // req_info is omitted entirely rather than written as null.
            if (info.extraInfo != null) {
                json.put("req_info", info.extraInfo)
            }
            json.put("download", info.downloadFile)
        } catch (e: JSONException) {
            LsLog.warn("melveren", "[packageRequestParamters] json op error. ", e)
        }
    }

    /**
     * Scans the throwable's message for ErrorCode= and InternalErrorCode= and stores the signed
     * digits after each as strings. For "ErrorCode=-105 InternalErrorCode=-3" this gives
     * cronet_error_code "-105" and cronet_internal_error_code "-3". If only InternalErrorCode=
     * appears, the first search matches inside it and both keys get the same number.
     */
    fun addCronetErrorCodes(throwable: Throwable?, json: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(throwable, json), this, quickRedirect, false, 997).isSupported)
            return
        throwable ?: return
        json ?: return

        try {
            val errMsg = throwable.message
            if (errMsg == null || StringUtils.isEmpty(errMsg))
                return

            val length = errMsg.length
            var index = errMsg.indexOf("ErrorCode=")
            if (index != -1) {
                val sb = StringBuilder()
                // Skips the 10 characters of ErrorCode= to start at the value.
                for (i in (index + 10) until length) {
                    val c = errMsg[i]
                    // Space characters are skipped, not treated as the end, so "ErrorCode= 1 2"
                    // yields "12". The first other non-digit, non-minus character ends the scan.
                    if (!Character.isSpaceChar(c)) {
                        if (c != '-' && !Character.isDigit(c))
                            break
                        sb.append(c)
                    }
                }
                // Nothing is written when no digit or minus follows the marker.
                if (sb.isNotEmpty())
                    json.put("cronet_error_code", sb.toString())
            }
            index = errMsg.indexOf("InternalErrorCode=")
            if (index != -1) {
                val sb = StringBuilder()
                // Skips the 18 characters of InternalErrorCode= to start at the value.
                for (i in (index + 18) until length) {
                    val c = errMsg[i]
                    if (!Character.isSpaceChar(c)) {
                        if (c != '-' && !Character.isDigit(c))
                            break
                        sb.append(c)
                    }
                }
                if (sb.isNotEmpty())
                    json.put("cronet_internal_error_code", sb.toString())
            }
        } catch (t: Throwable) {
            LsLog.warn("melveren", "[tryAddCronetErrCode] ignore Throwable. ", t)
        }
    }

    /**
     * Forwards to MonitorUtils.monitorApiError; networkType is accepted but not passed on, and
     * monitor failures are only logged.
     */
    fun reportApiError(requestTime: Long, responseTime: Long,
                       url: String?, ip: String?, tag: String?, statusCode: Int, networkType: Int, json: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(requestTime, responseTime,
                        url, ip, tag, statusCode, networkType, json), this, quickRedirect, false, 1000).isSupported)
            return
        try {
            MonitorUtils.monitorApiError(requestTime, responseTime, url,
                    ip, tag, statusCode, json)
        } catch (t: Throwable) {
            LsLog.error("melveren", "melveren monitor", t)
        }
    }

    /**
     * Same as reportApiError but sends the record to MonitorUtils.monitorSLA.
     */
    fun reportSla(requestTime: Long, responseTime: Long,
                  url: String?, ip: String?, tag: String?, statusCode: Int, networkType: Int, json: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(requestTime, responseTime,
                        url, ip, tag, statusCode, networkType, json), this, quickRedirect, false, 998).isSupported)
            return
        try {
            MonitorUtils.monitorSLA(requestTime, responseTime, url,
                    ip, tag, statusCode, json)
        } catch (t: Throwable) {
            LsLog.error("melveren", "melveren monitor", t)
        }
    }

    /**
     * Looks up a monitor log switch by key in MonitorUtils unless PatchProxy supplies the answer.
     */
    fun isLogTypeEnabled(key: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf(key), this, quickRedirect, false, 995)
        if (result.isSupported)
            return result.result as Boolean
        return MonitorUtils.getLogTypeSwitch(key)
    }

    /**
     * quickRedirect is shared by every method of this class; the monitor hook object uses its own
     * field below.
     */
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        // Hotfix redirect used by the monitor hook object
        @JvmField
        var monitorHookQuickRedirect: ChangeQuickRedirect? = null
    }


}
