/*
 * Shows a plugin panel as a web view that loads the config's URL. The view is built on first show
 * and reused after that. Each show links the web view and the host target view in the bridge
 * context map, so bridge calls from either side can reach the other. Mounting on a different
 * target sends a page-changed event to the web view, unmounting removes the view from the event
 * center, and destroy notifies the monitor before destroying the web view.
 */
package com.bytedance.ies.stark.plugin

import android.view.LayoutInflater
import android.view.View
import com.bytedance.ies.stark.core.jsb.HDTBridgeEventCenter
import com.bytedance.ies.stark.core.jsb.JsbManager
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.ui.BaseWebView
import com.bytedance.ies.stark.util.XLog
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor
import java.util.Locale
import org.json.JSONObject

class CustomDummyPlugin(val config: RemotePluginConfig) : Plugin() {

    override fun createPluginModule(): PluginModule = object : PluginModule() {
        // Created once in onShowPluginView and kept for the module's lifetime, so later shows
        // return the same instance without reloading it.
        private var webView: BaseWebView? = null

        override fun getPluginName(): String = config.name

        override fun getType(): Type = parseType(config)

        override fun onShowPluginView(inflater: LayoutInflater): View? {
            if (webView == null) {
                // With a null context the view stays null, nothing loads, and the next show tries
                // again.
                webView = context?.let { BaseWebView(it) }
                webView?.apply {
                    var url = config.url
                    var handled = false
                    // The monitor hook runs only while debugging is enabled and this view is not
                    // excluded; otherwise the plain URL is loaded.
                    if (Stark.isStarkEnabled() && !WebViewMonitor.ignoreDebug(this)) {
                        XLog.d("jdoe", "loadUrl: $url")
                        val headers = hashMapOf<String, String>()
                        // The monitor may add headers and returns the URL to load.
                        url = WebViewMonitor.emitLoadUrl(this, url, headers) ?: url
                        // The header-aware load is used only when the monitor filled in headers.
                        // With an empty map the flag stays false and the plain load below runs, so
                        // the URL is loaded exactly once either way.
                        if (headers.size > 0) {
                            this.loadUrl(url, headers)
                            handled = true
                        }
                    }
                    if (!handled) {
                        loadUrl(url)
                    }
                }
            }

            val rootView = target as? View
            // Both map entries are updated on every show, not only on creation, so a new target is
            // picked up. Each side gets the same biz view and plugin view.
            JsbManager.updateBridgeContextMap(webView) { ctx ->
                ctx.setBizView(rootView)
                ctx.setPluginView(webView)
            }
            JsbManager.updateBridgeContextMap(rootView) { ctx ->
                ctx.setPluginView(webView)
                ctx.setBizView(rootView)
            }

            return webView
        }

        override fun onMount(targetView: Any) {
            // Fires only when an earlier target exists and the new one differs, so the first mount
            // and remounting the same target send nothing.
            if (target != null && targetView != target) {
                val changedParams = JSONObject()
                HDTBridgeEventCenter.publishEventToView("BizPageChanged", webView, changedParams)
            }
            super.onMount(targetView)
        }

        override fun onUnMount(targetView: Any) {
            HDTBridgeEventCenter.removeViewFromMap(targetView as View)
            super.onUnMount(targetView)
        }

        override fun onDestroy() {
            webView?.run {
                // Uses the same gate as loading, so the monitor sees a destroy only for views it
                // could have seen load; the view itself is destroyed in every case.
                if (Stark.isStarkEnabled() && !WebViewMonitor.ignoreDebug(this)) {
                    WebViewMonitor.emitDestroy(this)
                }
                this.destroy()
            }
            super.onDestroy()
        }
    }

    companion object {
        /**
         * Matching ignores case using the default locale, so "Lynx" gives LYNX. Any unrecognized
         * value, such as "webview", falls back to WEB_VIEW.
         */
        fun parseType(config: RemotePluginConfig): PluginModule.Type =
            when (config.type.toLowerCase(Locale.getDefault())) {
                "web" -> PluginModule.Type.WEB_VIEW
                "lynx" -> PluginModule.Type.LYNX
                "global" -> PluginModule.Type.GLOBAL
                else -> PluginModule.Type.WEB_VIEW
            }
    }
}
