/*
 * Supplies a web kit service config whose precreate settings build WebViews through a provider
 * defined here. The provider asks the "webx_webkit" container for an engine that creates SSWebView
 * instances, and it builds a plain SSWebView when that lookup or creation throws.
 */
package com.bytedance.ies.bullet.kit.web.impl

import android.content.Context
import android.webkit.WebView
import com.bytedance.ies.bullet.kit.web.SSWebView
import com.bytedance.ies.bullet.service.base.BulletLogger
import com.bytedance.ies.bullet.service.base.web.PrecreateConfig
import com.bytedance.ies.bullet.service.base.web.WebKitServiceConfig
import com.bytedance.webx.ContainerRegistry
import com.bytedance.webx.engine.webkit.WebKitEngine

class DefaultWebKitServiceConfig : WebKitServiceConfig() {
    class WebViewPrecreator : PrecreateConfig.WebViewProvider {
        override fun createWebView(context: Context): WebView {
            BulletLogger.printLog("DefaultWebKitServiceConfig precreate webview")
            // Any Throwable from the registry or engine is caught, so precreation falls back to a
            // plain SSWebView.
            return try {
                ContainerRegistry.get(
                    "webx_webkit",
                    WebKitEngine::class.java
                ).create(
                    context, SSWebView::class.java
                )
            } catch (e: Throwable) {
                SSWebView(context)
            } as WebView
        }
    }

    /**
     * Installs the provider at construction, so every new instance has it.
     */
    init {
        val config = PrecreateConfig()
        config.setWebViewProvider(WebViewPrecreator())
        setPrecreateConfig(config)
    }
}
