package com.bytedance.lifeservice.crm.app_base.inittask

import android.content.Context
import android.os.Build
import com.bytedance.android.ktx.context.AppContexts
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.crossplatform_api.ttwebview.ITTWebViewService
import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting
import com.bytedance.lifeservice.crm.dao.DaoRegistry
import com.bytedance.lifeservice.crm.dao.TtwebviewDebugDao
import com.bytedance.lifeservice.crm.model.config.FeatureSwitch
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.services.apm.api.EnsureManager
import com.example.webviewclient_hook_library.WebViewClientUtils
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * Sets up TTWebView and, on vivo devices, a render-process-gone handler, in the main and renderer
 * processes.
 */
internal class InitWebViewTask : InitTask() {

    override fun run() {
        LsLog.info("InitTask", "InitWebViewTask start")
        val startTime = System.currentTimeMillis()

        initWebView()

        LsLog.info("InitTask", "InitWebViewTask end, time=${System.currentTimeMillis() - startTime} ms")
    }

    private fun initWebView() {
        // 初始化TTWebView
        val isRenderProcess = AppContexts.processName.contains(":sandboxed_process")
        // Other processes skip TTWebView; renderer processes always init it, the main process only
        // when enabled by setting or debug switch.
        if (checkTTWebViewEnabled(AppContexts.appContext, isRenderProcess)) {
            ServiceManager.get().getService(ITTWebViewService::class.java).init(AppContexts.appContext)
            if (AppContexts.mainProcess) {
                // Preload and warm-up run only in the main process, after the TTWebView service is
                // initialised.
                PreloadManager.INSTANCE.preload()
                PreloadManager.INSTANCE.warmUpWebView()
            }
        }

        // vivo机型处理render-process-gone回调
        if (AppContexts.mainProcess || isRenderProcess) {
            val webviewConfig = SettingsManager.obtain(LsmSetting::class.java).appOptSettings
            // Applies only when ignoreWebviewRenderGone is exactly 1 and "vivo" appears in the
            // model, manufacturer or channel; the match is case-sensitive.
            if (webviewConfig != null && webviewConfig.ignoreWebviewRenderGone == 1 && (Build.MODEL.contains("vivo") || Build.MANUFACTURER.contains("vivo") || AppContextManager.getChannel().contains("vivo"))) {
                WebViewClientUtils.setCallback { webView, detail ->
                    val extra = LinkedHashMap<String, String>()
                    // didCrash and rendererPriorityAtExit are only called from API 26 on, so older
                    // devices report no exit details.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        extra["exit_type"] = if (detail.didCrash()) "crash" else "system kill"
                        extra["renderer_priority"] = detail.rendererPriorityAtExit().toString()
                    }
                    if (webView != null) {
                        extra["webview"] = webView::class.java.toString()
                        // toString turns null URLs or titles into the text "null" instead of
                        // dropping the key.
                        extra["origin_url"] = webView.originalUrl.toString()
                        extra["url"] = webView.url.toString()
                        extra["title"] = webView.title.toString()
                    }
                    LsLog.error("InitWebViewTask", "WebView render process gone extra:${extra} webview:${webView} detail:${detail}")
                    EnsureManager.ensureNotReachHere("WebView render process gone", extra)
                    // Returning true reports the render-process loss as handled, after it has been
                    // logged and sent to EnsureManager.
                    true
                }
            }
        }
    }

    /**
     * The context argument is unused; the decision depends only on the process type and settings.
     */
    private fun checkTTWebViewEnabled(context: Context?, isRenderProcess: Boolean): Boolean {
        return if (isRenderProcess || AppContexts.mainProcess) {
            if (AppContexts.mainProcess) {
                isTTWebViewEnabled()
            } else {
                true
            }
        } else {
            LsLog.info("InitWebViewTask", "[${AppContexts.processName}] checkTTWebViewEnabled false: not rendererProcess or mainProcess")
            false
        }
    }

    private fun isTTWebViewEnabled(): Boolean {
        val settings = SettingsManager.obtain(LsmSetting::class.java).appOptSettings
        // Missing appOptSettings counts as disabled.
        val ttwebviewEnabled = if (settings == null) 0 else settings.ttwebviewEnabled
        val ttwebviewDebug = DaoRegistry.INSTANCE.getDao(TtwebviewDebugDao::class.java)
        val debugOpen = (ttwebviewDebug?.getData() as FeatureSwitch?)?.enable ?: false
        LsLog.info("InitWebViewTask", "checkSettingOrDebug: debugOpen:$debugOpen ttwebviewEnabled:$ttwebviewEnabled")
        // The local debug switch takes priority over the remote setting, so it can force TTWebView
        // on even when the setting is 0.
        if (debugOpen) return true
        if (ttwebviewEnabled > 0) return true
        return false
    }
}
