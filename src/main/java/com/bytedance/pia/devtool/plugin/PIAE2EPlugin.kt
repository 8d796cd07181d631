/*
 * Application-level plugin that, when the enable_pia_runtime flag allows, hooks page starts in the
 * WebView service. It injects an E2E runtime script into any page whose URL carries the
 * __pia_e2e__ query parameter. The flag is read once at construction, and the script is read from
 * a raw resource on first injection.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.WebView

import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.webview.IWebViewService
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.keva.Keva
import com.bytedance.pia.core.utils.PiaLogger
import com.bytedance.pia.devtool.resource.ResourceReader
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient

@Suppress("unused")
class PIAE2EPlugin : Plugin() {

    companion object {
        private const val PIA_E2E_QUERY_NAME = "__pia_e2e__"
        private const val ENABLE_PIA_RUNTIME = "enable_pia_runtime"
    }

    private val piaSpKeva by lazy {
        Keva.getRepo("pia_debugger_config")
    }

    private val e2eRuntimeScript by lazy {
        ResourceReader.readRawResource(R.raw.pia_e2e_runtime)
    }

    /**
     * Evaluated at construction, so a changed stored flag takes effect only for a new plugin
     * instance; an absent repo or key counts as enabled.
     */
    private val isEnablePIARuntime = piaSpKeva?.getBoolean(ENABLE_PIA_RUNTIME, true) ?: true

    override fun createPluginModule(): PluginModule? = null

    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        if (isEnablePIARuntime) {
            val webView = ServiceManager.getService(IWebViewService::class.java)
            webView?.setWebViewLancetClient(object : WebViewLancetClient() {
                override fun onPageStarted(vi: WebView?, url: String?) {
                    // This calls the parent's onPageStarted from the page-start hook.
                    super.onPageStarted(vi, url)
                    // A URL that fails to parse is swallowed by runCatching and injects nothing.
                    // Only presence matters: ?__pia_e2e__= yields an empty, non-null value and
                    // still injects.
                    runCatching {
                        Uri.parse(url).getQueryParameter(PIA_E2E_QUERY_NAME)
                    }.onSuccess { queryName ->
                        if (queryName != null) {
                            PiaLogger.info("[DevTools] injecting PIA E2E runtime.")
                            // Below API 19 evaluateJavascript does not exist, so nothing is
                            // injected there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                vi?.evaluateJavascript(
                                    e2eRuntimeScript,
                                    RuntimeInjectedCallback
                                )
                            }
                        } else {
                            PiaLogger.info("[DevTools] PIA E2E query not found in url $url.")
                        }
                    }
                }
            })
        }
    }
}
