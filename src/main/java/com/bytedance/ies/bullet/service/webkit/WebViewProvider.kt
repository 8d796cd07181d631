/*
 * Supplies a WebView for the web kit and wires it up. Each of the create, attach and set calls
 * stores the view and installs this object's two dispatcher instances on it. The same dispatchers
 * are reused for every view attached, and release calls clear on both. getWebView and the lazily
 * built bridge come after one of those calls.
 */
package com.bytedance.ies.bullet.service.webkit

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.ies.bullet.kit.web.impl.factory.WebViewFactory
import com.bytedance.ies.bullet.service.base.center.ServiceCenter
import com.bytedance.ies.bullet.service.base.web.ICustomWebViewFactory
import com.bytedance.ies.bullet.service.base.web.IWebKitBridge
import com.bytedance.ies.bullet.service.base.web.IWebKitDelegate
import com.bytedance.ies.bullet.service.base.web.WebChromeClientDispatcher
import com.bytedance.ies.bullet.service.base.web.WebKitConfig
import com.bytedance.ies.bullet.service.base.web.WebViewClientDispatcher
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor

class WebViewProvider(val webKitService: WebKitService, config: WebKitConfig) : IWebKitDelegate {
    private val webConfig: WebKitConfig = config

    private var webView: WebView? = null

    private val webViewClient = WebViewClientDispatcher()

    private val chromeClientDispatcher = WebChromeClientDispatcher()

    /**
     * Kept as a Lazy so the InputEventMonitor is built only on the first getBridge call.
     */
    private val lazyBridge = lazy { InputEventMonitor(webKitService) }
    private val bridge by lazyBridge

    /**
     * There is no fallback here: if no factory result comes back, this returns null and leaves any
     * earlier stored view in place.
     */
    override fun createWebView(context: Context, key: String?): WebView? {
        return ServiceCenter.get(ICustomWebViewFactory::class.java)?.createWebView(context, key)?.also {
            webView = it
            attachClients(it)
        }
    }

    override fun attachWebView(context: Context, key: String?): IWebKitDelegate {
        webView = ServiceCenter.get(ICustomWebViewFactory::class.java)?.createWebView(context, key)
        // Any earlier view is overwritten first, so a null from the factory always leads to the
        // default view.
        if (webView == null) {
            // Fall back to the default web view when no custom factory supplies one
            webView = WebViewFactory.createWebView(context)
        }
        webView?.also {
            attachClients(it)
        }
        return this
    }

    override fun setWebView(view: WebView): IWebKitDelegate {
        webView = view
        attachClients(view)
        return this
    }

    override fun getWebView(): WebView {
        // Throws IllegalStateException when nothing is stored yet, for example after createWebView
        // returned null.
        return checkNotNull(webView) { "You must call 'createWebView' or 'setWebView' first." }
    }

    override fun getWebViewClient(): WebViewClientDispatcher {
        return webViewClient
    }

    override fun getChromeClientDispatcher(): WebChromeClientDispatcher {
        return chromeClientDispatcher
    }

    override fun getBridge(): IWebKitBridge {
        return bridge
    }

    override fun release() {
        webViewClient.clear()
        chromeClientDispatcher.clear()
    }

    /**
     * The view client goes through setClientWithMonitor, so monitoring can wrap it.
     */
    private fun attachClients(view: WebView) {
        setClientWithMonitor(view, webViewClient)
        view.webChromeClient = chromeClientDispatcher
    }

    companion object {
        // Wraps the client with the Stark monitor when Stark is enabled
        @JvmStatic
        fun setClientWithMonitor(webView: WebView, client: WebViewClient) {
            var proxiedClient = client
            if (Stark.isStarkEnabled()) {
                // The returned wrapper replaces the given client, so the view receives the wrapper
                // rather than the dispatcher itself.
                proxiedClient = WebViewMonitor.setWebViewClient(webView, proxiedClient)
                XDBLog.d("webview", "proxy webclient:$proxiedClient")
            }
            webView.webViewClient = proxiedClient
        }
    }

}
