/*
 * Registers a listener with WebViewMonitor when the application is created, so that each finished
 * WebView page load is passed to this plugin's redirect modules, which save the view and URL.
 */
package com.bytedance.stark.plugin.hybrid.webview.redirect

import android.content.Context
import android.webkit.WebView
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor
import java.lang.ref.WeakReference

/**
 * webview 回退注册类
 */
class WebViewRedirectPlugin : Plugin() {
    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        WebViewMonitor.addLancetClient(object : WebViewLancetClient() {
            @SuppressWarnings("all")
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Entries whose weak reference is cleared, or whose module is not a
                // WebViewRedirectPluginModule, are skipped.
                pluginModules.filter { it.get() != null && it.get() is WebViewRedirectPluginModule }
                        .map { it.get() as WebViewRedirectPluginModule }
                        .forEach { it.saveUrl(view, url) }

            }
        })
    }

    /**
     * Each call returns a new WebViewRedirectPluginModule instance.
     */
    override fun createPluginModule(): PluginModule {
        return WebViewRedirectPluginModule()
    }
}
