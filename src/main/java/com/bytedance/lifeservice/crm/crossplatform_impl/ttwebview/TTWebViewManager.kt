/*
 * Sets up the embedded web SDK at start-up and connects its callbacks to the app's logging,
 * analytics, APM and crash reporting. initialize runs a fixed sequence. It installs TaskPoster so
 * SDK work runs on the app's executors, records the process name, registers the log and event
 * listeners, reports start-up timing and crash data through initMonitoring, then starts the engine
 * with InitCallback and installs a downloader. configureExtension is applied to each WebView
 * separately and sends blank-screen, pure-colour and renderer-death results to SlardarReporter.
 * SdkEventListener sends each SDK event to both reportEventV3 and reportMonitorStatus, while
 * LogListener and MonitorCallbackListener only write logs.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.ttwebview

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.webkit.WebView
import com.bytedance.android.ktx.res.a_2
import com.bytedance.apm.ApmAgent
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.crash.CrashType
import com.bytedance.crash.Npth
import com.bytedance.lifeservice.crm.crossplatform_impl.R
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.CpuAbiUtils
import com.bytedance.lifeservice.crm.utils.EventParamUtils
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReportCommonLog
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReporter
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.lynx.webview.TTWebSdk
import com.bytedance.lynx.webview.b_2
import com.bytedance.lynx.webview.extension.TTWebViewExtension
import com.bytedance.lynx.webview.extension.TTWebViewExtension.BlankDetectAsyncCallback.BlankDetectResult
import com.bytedance.lynx.webview.glue.IWebViewExtension
import com.bytedance.lynx.webview.glue.TTRenderProcessGoneDetail
import com.bytedance.lynx.webview.internal.AppInfo
import com.bytedance.lynx.webview.internal.TTWebContext
import com.bytedance.lynx.webview.internal.e
import com.bytedance.lynx.webview.internal.l
import com.bytedance.lynx.webview.sdkadapt.Version
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.common.util.ToolUtils
import org.json.JSONObject

//region object TTWebViewManager
object TTWebViewManager {

    /**
     * The task handler, process name and listeners are all set before initTTWebView is called, so
     * they are already registered when the engine starts.
     */
    fun initialize(context: Context) {
        // Elapsed realtime is monotonic, so wall-clock changes do not skew the figure. It covers
        // only steps 1 to 3: a start of 1000 ms and a reading of 1012 ms at step 4 gives startUp =
        // 12.
        val overallStart = SystemClock.elapsedRealtime()

        // 1. App handler
        TTWebSdk.setAppHandler(TaskPoster())

        // 2. Process name
        val processName = ToolUtils.getCurProcessName(context)
        // processName may be null; registerEventListener then treats the process as not sandboxed.
        TTWebSdk.setRunningProcessName(processName)

        // 3. Listeners
        registerLogListener(context)
        // The event listener is attached only in the main process or a sandboxed one, while the
        // log listener above is attached in every process.
        registerEventListener(context, processName)

        // 4. Settings + Monitoring
        initMonitoring(context, SystemClock.elapsedRealtime() - overallStart)

        // 5. Host ABI
        TTWebSdk.setHostAbi(CpuAbiUtils.getAbi().toString())

        // 6. Init WebView
        TTWebSdk.initTTWebView(context, InitCallback())

        // 7. File downloader
        TTWebSdk.setDownloadHandler(WebViewFileDownloader(context))
    }

    /**
     * One try covers all of this, so any failure is logged and never aborts initialize. A throw
     * partway through leaves the later steps, such as the b_2.a callback, unregistered.
     */
    private fun initMonitoring(context: Context, startUpDuration: Long) {
        try {
            registerCrashHandler()
            // Start-up reporting and the app-info getter happen only in the main process. Crash
            // registration above and the callback registration below run in every process.
            if (ToolUtils.isMainProcess(context)) {
                val extra = JSONObject()
                extra.put("UseStatus", b_2.a())

                val category = JSONObject()
                category.put("startUp", startUpDuration)
                // category is passed as params, and reportEventV3 adds status and
                // sdk_update_version_code to it in place.
                reportEventV3(
                    eventName = "ttwebview_sdk_detail",
                    status = 0,
                    params = category,
                    extraParams = extra
                )

                // extra gains startUp at this point, so the APM record carries both UseStatus and
                // the duration, with status 0 and no further extras.
                extra.put("startUp", startUpDuration)
                ApmAgent.monitorStatusAndDuration("websdk_exception", 0, extra, null)
                registerAppInfoGetter()
            }

            b_2.a(context) { eventName, params, extraParams ->
                forwardSettingsEvent(eventName, params, extraParams)
            }
        } catch (e: Throwable) {
            LsLog.error("TTWebViewManager", "initCategoryAndSettings error", e)
        }
    }

    private fun forwardSettingsEvent(
        eventName: String?,
        params: Map<*, *>?,
        extraParams: Map<*, *>?
    ) {
        // A null map becomes an empty JSONObject. Every failure, including a null eventName or a
        // map that JSONObject cannot convert, is swallowed, so the registering callback never sees
        // an exception.
        try {
            val paramsJson = params?.let { JSONObject(it) } ?: JSONObject()
            val extraJson = extraParams?.let { JSONObject(it) } ?: JSONObject()
            reportEventAndDuration(eventName!!, paramsJson, extraJson)
        } catch (_: Throwable) {
        }
    }

    // NPTH crash attach data
    private fun registerCrashHandler() {
        // The attached lambda is called by Npth, so the crash data reflects state at the time of
        // the call rather than at registration.
        Npth.registerSdk(2444, Version.d)
        Npth.addAttachUserData(
            { buildCrashInfo(it) },
            CrashType.ALL
        )
    }

    /**
     * The crash type is ignored. Entries from b_2.c() are added after WebViewType and can replace
     * it, and UseStatus is written last, so it always wins. Every value is a string, which is why
     * UseStatus goes through toString.
     */
    private fun buildCrashInfo(type: CrashType): Map<String, String> {
        val map = mutableMapOf<String, String>()
        val webViewType = if (TTWebSdk.isTTWebView()) "TTWebView" else "SystemWebView"
        map["WebViewType"] = webViewType
        map.putAll(b_2.c())
        map["UseStatus"] = b_2.a().toString()
        b_2.b()
        return map
    }

    // App info getter for TTWebSdk
    private fun registerAppInfoGetter() {
        TTWebSdk.setAppInfoGetter(AppInfoGetter())
    }

    private fun registerLogListener(context: Context) {
        b_2.a(context, LogListener())
    }

    private fun registerEventListener(context: Context, processName: String?) {
        // contains is a substring test, so any process name that includes sandboxed_process
        // matches. A null name counts as not sandboxed.
        val isSandbox = processName?.contains("sandboxed_process") == true
        if (!ToolUtils.isMainProcess(context) && !isSandbox) {
            return
        }
        b_2.a(context, SdkEventListener())
    }

    /**
     * Each call builds a fresh TTWebViewExtension for the given WebView. Blank detection gets a
     * value derived from the BGPrimary colour resource, and both detection results and renderer
     * death are reported through SlardarReporter.
     */
    fun configureExtension(webView: WebView) {
        val extension = TTWebViewExtension(webView)
        extension.setIsNeedTTwebviewUserAgent(true)
        extension.setPerformanceTimingListener(MonitorCallbackListener())
        extension.blankDetectAsync(
            { reportBlankDetect(it) },
            a_2.d(R.color.BGPrimary)
        )
        // The listener returns whatever onRenderProcessGone returns.
        extension.setRenderProcessGoneListener { view, detail ->
            onRenderProcessGone(view, detail)
        }
    }

    /**
     * Null results are dropped. The blank and pure-colour flags are checked separately, so one
     * result with both flags set produces two reports with identical extras.
     */
    private fun reportBlankDetect(result: BlankDetectResult?) {
        if (result == null) return
        if (result.is_blank) {
            SlardarReporter.report(
                SlardarReportCommonLog(
                    useWebviewMonitor = true,
                    service = "blank_detect",
                    extras = buildBlankDetectParams(result)
                )
            )
        }
        if (result.is_pure_color) {
            SlardarReporter.report(
                SlardarReportCommonLog(
                    useWebviewMonitor = true,
                    service = "pure_color_detect",
                    extras = buildBlankDetectParams(result)
                )
            )
        }
    }

    private fun onRenderProcessGone(
        view: WebView?,
        detail: TTRenderProcessGoneDetail
    ): Boolean {
        // The crash info from TTWebContext is read when the report is made, not when the listener
        // was registered.
        SlardarReporter.report(
            SlardarReportCommonLog(
                useWebviewMonitor = true,
                service = "render_process_gone",
                extras = mapOf(
                    "didCrash" to detail.didCrash(),
                    "rendererPriority" to detail.rendererPriority(),
                    "crashInfo" to TTWebContext.a().A()
                )
            )
        )
        // Returns true whatever the detail contains.
        return true
    }

    /**
     * Copies every detection field and adds the current crash info. Values may be of any type, so
     * the map is typed Any?.
     */
    private fun buildBlankDetectParams(result: BlankDetectResult): Map<String, Any?> {
        return mapOf(
            "is_success" to result.is_success,
            "is_blank" to result.is_blank,
            "is_pure_color" to result.is_pure_color,
            "pure_color_argb" to result.pure_color_argb,
            "advice_color_diff_esp" to result.advice_color_diff_esp,
            "color_counts" to result.color_counts,
            "crash_info" to TTWebContext.a().A()
        )
    }

    // --- v3 analytics helpers ---
    private fun reportEventV3(
        eventName: String,
        status: Int,
        params: JSONObject?,
        extraParams: JSONObject?
    ) {
        // A null input becomes a fresh empty object. A non-null params is changed in place and
        // keeps status and sdk_update_version_code afterwards, which matters to SdkEventListener
        // because it reuses the same object for APM.
        val safeParams = params ?: JSONObject()
        val safeExtra = extraParams ?: JSONObject()
        try {
            safeParams.put("status", status)
            // The update version code is sent as a string: 1234 becomes "1234".
            safeParams.put("sdk_update_version_code", AppInfoManager.getUpdateVersionCode().toString())
            AppLogNewUtils.onEventV3(eventName, EventParamUtils.mergeParams(safeParams, safeExtra))
        } catch (e: Throwable) {
            LsLog.error("TTWebViewManager", e)
        }
    }

    // --- APM status helpers ---
    private fun reportMonitorStatus(
        eventName: String,
        status: Int,
        params: JSONObject?,
        extraParams: JSONObject?
    ) {
        // Unlike reportEventV3, this adds no fields to params; status goes to ApmAgent as its own
        // argument.
        val safeParams = params ?: JSONObject()
        val safeExtra = extraParams ?: JSONObject()
        try {
            ApmAgent.monitorStatusAndDuration(eventName, status, safeParams, safeExtra)
        } catch (e: Throwable) {
            LsLog.error("TTWebViewManager", e)
        }
    }

    // --- v3 event + APM duration helpers (used for settings events) ---
    private fun reportEventAndDuration(
        eventName: String,
        params: JSONObject?,
        extraParams: JSONObject?
    ) {
        try {
            // Nulls are not replaced here: a null params skips the version field and reaches both
            // calls as null. forwardSettingsEvent always passes non-null objects.
            params?.put("sdk_update_version_code", AppInfoManager.getUpdateVersionCode().toString())
            AppLogNewUtils.onEventV3(eventName, EventParamUtils.mergeParams(params, extraParams))
            // The same params object, now carrying the version, is sent as an APM duration record
            // after the v3 event. If the v3 call throws, this line is skipped.
            ApmAgent.monitorDuration(eventName, params, extraParams)
        } catch (e: Throwable) {
            LsLog.error("TTWebViewManager", e)
        }
    }

    /**
     * Each override calls the base implementation first and then only logs the stage named in its
     * message. The class keeps no state.
     */
    class InitCallback : TTWebSdk.h() {

        override fun a() {
            super.a()
            LsLog.info("TTWebViewManager", "TTWebView initTTWebView onLoadComplete")
        }

        override fun d() {
            super.d()
            LsLog.info("TTWebViewManager", "TTWebView initTTWebView onFinished")
        }

        override fun b() {
            super.b()
            LsLog.info("TTWebViewManager", "TTWebView initTTWebView onDownloadFinished")
        }

        override fun c() {
            super.c()
            LsLog.info("TTWebViewManager", "TTWebView initTTWebView onSoFileUpdateFinished")
        }

        override fun e() {
            super.e()
            LsLog.info("TTWebViewManager", "TTWebView initTTWebView onPreloaded")
        }

    }

    /**
     * Both callbacks send the same v3 event name and differ only in the APM event: a goes to
     * websdk_exception and b to websdk_important. reportEventV3 runs first and changes params in
     * place, so the APM record also sees status and sdk_update_version_code.
     */
    class SdkEventListener : e {

        override fun a(status: Int, params: JSONObject?, extraParams: JSONObject?) {
            dispatchEvent("ttwebview_sdk_detail", status, params, extraParams)
            dispatchMonitor("websdk_exception", status, params, extraParams)
        }

        override fun b(status: Int, params: JSONObject?, extraParams: JSONObject?) {
            dispatchEvent("ttwebview_sdk_detail", status, params, extraParams)
            dispatchMonitor("websdk_important", status, params, extraParams)
        }

        private fun dispatchEvent(
            eventName: String,
            status: Int,
            params: JSONObject?,
            extraParams: JSONObject?
        ) {
            reportEventV3(eventName, status, params, extraParams)
        }

        private fun dispatchMonitor(
            eventName: String,
            status: Int,
            params: JSONObject?,
            extraParams: JSONObject?
        ) {
            reportMonitorStatus(eventName, status, params, extraParams)
        }

    }

    /**
     * Maps the SDK's three log callbacks to LsLog levels by suffix: i to info, e to error, d to
     * debug. The domain is passed through as the tag.
     */
    class LogListener : l {

        override fun onLogExi(domain: String, message: String) {
            LsLog.info(domain, message)
        }

        override fun onLogExe(domain: String, message: String) {
            LsLog.error(domain, message)
        }

        override fun onLogExd(domain: String, message: String) {
            LsLog.debug(domain, message)
        }

    }

    /**
     * b builds the basic identity: app id, channel, update version code and device id. a starts
     * from a new object returned by b and adds the install id, user and OS fields. Every call
     * reads AppInfoManager again, so no values are cached.
     */
    class AppInfoGetter : com.bytedance.lynx.webview.internal.a_2 {

        override fun a(): AppInfo {
            val appInfo = b()
            appInfo.setIId(AppInfoManager.getAppLogUdid())
            appInfo.setUserId(AppInfoManager.getUserId())
            appInfo.setOSApi(Build.VERSION.SDK_INT.toString())
            appInfo.setVersionCode(AppInfoManager.getVersionCode().toString())
            appInfo.setVersionName(AppInfoManager.getVersionName())
            appInfo.setAppName(AppInfoManager.getAppName())
            appInfo.setOSVersion(Build.VERSION.RELEASE)
            appInfo.setDevicePlatform("android")
            return appInfo
        }

        override fun b(): AppInfo {
            val appInfo = AppInfo()
            appInfo.setAppId(AppInfoManager.getAppId().toString())
            appInfo.setChannel(AppInfoManager.getChannel())
            appInfo.setUpdateVersionCode(AppInfoManager.getUpdateVersionCode().toString())
            appInfo.setDeviceId(AppInfoManager.getAppLogDeviceId())
            appInfo.setDevicePlatform("android")
            return appInfo
        }

    }

    /**
     * Only writes each page-timing callback to logcat under one tag; nothing is reported or
     * stored. Some messages include the string argument, and the rest omit it.
     */
    class MonitorCallbackListener : IWebViewExtension.PerformanceTimingListener {

        override fun onDOMContentLoaded() {
            Log.i("Monitor-Callback", "onDOMContentLoaded")
        }

        override fun onFirstMeaningfulPaint() {
            Log.i("Monitor-Callback", "onFirstMeaningfulPaint")
        }

        override fun onFirstContentfulPaint() {
            Log.i("Monitor-Callback", "onFirstContentfulPaint")
        }

        override fun onCustomTagNotify(p0: String?) {
            Log.i("Monitor-Callback", "onCustomTagNotify: p0:$p0")
        }

        override fun onReceivedResponse(p0: String?) {
            Log.i("Monitor-Callback", "onReceivedResponse: p0:$p0")
        }

        override fun onReceivedSpecialEvent(p0: String?) {
            Log.i("Monitor-Callback", "onReceivedSpecialEvent: p0:$p0")
        }

        override fun onFirstScreenPaint() {
            Log.i("Monitor-Callback", "onFirstScreenPaint")
        }

        override fun onNetFinish() {
            Log.i("Monitor-Callback", "onNetFinish")
        }

        override fun onBodyParsing() {
            Log.i("Monitor-Callback", "onBodyParsing")
        }

        override fun onFirstImagePaint() {
            Log.i("Monitor-Callback", "onFirstImagePaint")
        }

        override fun onJSError(p0: String?) {
            Log.i("Monitor-Callback", "onJSError")
        }

        override fun onIframeLoaded(p0: String?) {
            Log.i("Monitor-Callback", "onIframeLoaded")
        }
    }

    /**
     * Runs SDK tasks on the app's thread pools according to the task type.
     */
    class TaskPoster : TTWebSdk.b_2 {

        override fun a(runnable: Runnable?, taskType: TTWebSdk.TaskType?) {
            // A null runnable or type, or a type not listed, drops the task without a log.
            // Exceptions thrown while submitting are logged, not rethrown.
            if (runnable != null && taskType != null) {
                try {
                    when (taskType) {
                        TTWebSdk.TaskType.Normal   -> TTExecutors.getNormalExecutor().submit(runnable)
                        TTWebSdk.TaskType.Single   -> TTExecutors.getSerialThreadPool().submit(runnable)
                        TTWebSdk.TaskType.Background -> TTExecutors.getBackgroundThreadPool().submit(runnable)
                        TTWebSdk.TaskType.IO       -> TTExecutors.getIOThreadPool().submit(runnable)
                        // HandlerThread tasks go to LsThreadPool.postLogic, the same target the
                        // delayed overload uses.
                        TTWebSdk.TaskType.HandlerThread -> LsThreadPool.postLogic(runnable)
                        else -> {

                        }
                    }
                } catch (e: Throwable) {
                    LsLog.error("TTWebViewManager", "postTask error", e)
                }
            }
        }

        override fun a(runnable: Runnable?, delay: Long) {
            // The delay is passed straight to postLogic; the Download branch below passes 30L *
            // 1000 = 30000.
            if (runnable == null) return
            LsThreadPool.postLogic(delay, runnable)
        }

        override fun a(runnable: Runnable?, scheduleTaskType: TTWebSdk.ScheduleTaskType?) {
            if (runnable != null && scheduleTaskType != null) {
                try {
                    when (scheduleTaskType) {
                        // DexCompile runs at once on the calling thread. Download goes through the
                        // delayed overload, and PreInit goes through the typed overload with IO;
                        // those calls do their own null checks and logging.
                        TTWebSdk.ScheduleTaskType.DexCompile -> runnable.run()
                        TTWebSdk.ScheduleTaskType.Download -> a(runnable, 30L * 1000)
                        TTWebSdk.ScheduleTaskType.PreInit -> a(runnable, TTWebSdk.TaskType.IO)
                        else -> {

                        }
                    }
                } catch (e: Throwable) {
                    LsLog.error("TTWebViewManager", "postScheduleTask error", e)
                }
            }
        }

    }

}
//endregion
