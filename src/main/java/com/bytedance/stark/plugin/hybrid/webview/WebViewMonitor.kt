/*
 * Fans WebView events out to every registered lancet client and lets those clients rewrite load
 * URLs and WebViewClient assignments. Clients join and leave through addLancetClient and
 * removeLancetClient, and each emit method iterates the copy-on-write list, so a client added or
 * removed mid-dispatch does not disturb the running loop. listenViewAttachStateChange ties a
 * view's window attach and detach to emitAttachedView and emitDestroy, and emitDestroy also drops
 * the remote service's instance subscriptions for that view. Two feature flags are read from and
 * written to StarkGlobalSp on every access.
 */
package com.bytedance.stark.plugin.hybrid.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.remote.IRemoteService
import com.bytedance.ies.stark.framework.ui.BaseWebView
import com.bytedance.ies.stark.util.ObjectWrapper
import com.bytedance.ies.stark.util.StarkGlobalSp
import java.util.concurrent.CopyOnWriteArrayList

internal object WebViewMonitor {

    private const val KEY_ENABLE_WEB_HDT_PLUGIN = "key_enable_web_hdt_plugin"
    private const val KEY_HDT_JSB_ENABLE = "key_hdt_jsb"
    val remoteService: IRemoteService? by lazy {
        ServiceManager.getService(IRemoteService::class.java)
    }

    /**
     * Copy-on-write list, so forEach walks a snapshot and mutation during dispatch neither throws
     * nor changes the current pass.
     */
    val webViewLancetClients = CopyOnWriteArrayList<WebViewLancetClient>()
    private val viewStateListener by lazy {
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                emitAttachedView(v as? WebView)
            }

            override fun onViewDetachedFromWindow(v: View) {
                emitDestroy(v as? WebView)
            }

        }
    }
    /**
     * Keyed by the view's hashCode, or 0 for a null view, with insertion order kept by the linked
     * map.
     */
    val propsMap: MutableMap<Int, MutableMap<String, Any?>> = linkedMapOf()

    /**
     * Each client gets a fresh wrapper around the original value, not the previous client's
     * result, so the last client that changes it wins; "about:blank" is returned untouched and no
     * client sees it.
     */
    fun emitLoadUrl(webView: WebView, value: String?, headers: Map<String, String>): String? {
        if (value == "about:blank") {
            return value
        }
        var urlValue: String? = value
        webViewLancetClients.forEach {
            val objectWrapper = ObjectWrapper<String>(value)
            it.loadUrl(webView, objectWrapper, headers)
            if (objectWrapper.hasChange) {
                urlValue = objectWrapper.target as String
            }
        }
        return urlValue
    }

    /**
     * Removing before adding keeps one registration per view even when this is called repeatedly
     * for the same WebView.
     */
    fun listenViewAttachStateChange(view: WebView?) {
        view?.removeOnAttachStateChangeListener(viewStateListener)
        view?.addOnAttachStateChangeListener(viewStateListener)
    }

    fun emitPageFinish(view: WebView?, url: String?) {
        // Blank pages and URLs rejected by ignoreInjectDevtool never reach the clients.
        if (url == "about:blank" || ignoreInjectDevtool(url)) {
            return
        }
        webViewLancetClients.forEach {
            it.onPageFinished(view, url)
        }
    }

    fun emitPageStart(view: WebView?, url: String?, favicon: Bitmap?) {
        if (url == "about:blank" || ignoreInjectDevtool(url)) {
            return
        }
        webViewLancetClients.forEach {
            it.onPageStarted(view, url)
        }
    }

    fun emitAttachedView(view: WebView?) {
        // A null view yields a null url, which ignoreInjectDevtool rejects, so clients are never
        // called with a null view here.
        if (ignoreInjectDevtool(view?.url)) {
            return
        }
        webViewLancetClients.forEach {
            it.onAttachedView(view)
        }
    }

    fun emitOnReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        webViewLancetClients.forEach {
            it.onReceivedError(view, request, error)
        }
    }

    fun emitOnReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        webViewLancetClients.forEach {
            it.onReceivedHttpError(view, request, errorResponse)
        }
    }

    fun emitOnReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        webViewLancetClients.forEach {
            it.onReceivedSslError(view, handler, error)
        }
    }

    fun addLancetClient(client: WebViewLancetClient) {
        webViewLancetClients.add(client)
    }

    fun removeLancetClient(client: WebViewLancetClient) {
        webViewLancetClients.remove(client)
    }

    fun emitClientTask(task: (WebViewLancetClient) -> Unit) {
        webViewLancetClients.forEach {
            task(it)
        }
    }

    /**
     * Props merge into any existing map for the view, so for the same view {a=1} then {a=2, b=3}
     * leaves {a=2, b=3}.
     */
    fun setGlobalProps(views: View?, props: Map<String, Any>) {
        val key = views?.hashCode() ?: 0
        if (propsMap[key] == null) {
            propsMap[key] = mutableMapOf()
        }
        propsMap[key]?.putAll(props)
    }

    fun sendMsgToRemote(type: String, message: String?, view: View?) {
        // Messages go out only when a debug router is connected and the view is non-null;
        // otherwise they are dropped.
        if (remoteService?.debugRouterConnected() == true) {
            view?.apply {
                remoteService?.sendInstanceMessage(type, message, this)
            }
        }
    }

    fun emitDestroy(view: WebView?) {
        webViewLancetClients.forEach {
            it.destroy(view)
        }
        // Runs after every client's destroy, so clients still see live subscriptions while tearing
        // down.
        remoteService?.unsubscribeAllInstanceMessages(view)
    }

    fun setWebViewClient(view: WebView, client: WebViewClient?): WebViewClient? {
        var finalClient: WebViewClient? = client
        // Null clients, clients already wrapped, and views matched by ignoreDebug pass through
        // unchanged.
        if (client != null && client !is WebViewClientWrapper && !ignoreDebug(view)) {
            // A client of that third-party wrapper type is returned as given, neither offered to
            // the lancet clients nor wrapped.
            if (isThirdWebViewClientWrapper(client)) {
                return finalClient
            }
            webViewLancetClients.forEach {
                // every lancet client is offered the originally supplied client
                val objectWrapper = ObjectWrapper<WebViewClient>(client)
                it.setWebViewClient(view, objectWrapper)
                if (objectWrapper.hasChange) {
                    finalClient = objectWrapper.target
                }
            }
            finalClient?.also {
                finalClient = WebViewClientWrapper(it)
                // Records which wrapper hash belongs to which view hash.
                WebViewClientWrapper.wrappedMap[view.hashCode()] = finalClient.hashCode()
            }
            // Logs the class of the client passed in, not of the one that replaced it.
            XDBLog.d("webview", "setWebViewClient: ${client.javaClass.name}")
        }
        return finalClient
    }

    /**
     * Defaults to true when nothing has been stored.
     */
    var isAutoInjectHDTJSB: Boolean
        get() = StarkGlobalSp.getBoolean(KEY_HDT_JSB_ENABLE, true)
        set(value) {
            StarkGlobalSp.putBoolean(KEY_HDT_JSB_ENABLE, value)
        }

    var isEnableHDTWebPlugin: Boolean
        get() = StarkGlobalSp.getBoolean(KEY_ENABLE_WEB_HDT_PLUGIN, true)
        set(value) {
            StarkGlobalSp.putBoolean(KEY_ENABLE_WEB_HDT_PLUGIN, value)
        }

    fun ignoreDebug(view: Any): Boolean {
        // Matches one view type by exact class name plus any BaseWebView subclass.
        return view.javaClass.name == "com.facebook.react.views.webview.ReactWebViewManager\$ReactWebView" || view is BaseWebView
    }

    fun ignoreInjectDevtool(url: String?): Boolean {
        // Prefix tests: "JavaScript:void(0)" is ignored because the "javascript" check ignores
        // case, while the asset page check is case-sensitive.
        if (url.isNullOrEmpty() || url.startsWith("javascript", true) || url.startsWith("file:///android_asset/redbox/index.html")) {
            return true
        }
        return false
    }

    private fun isThirdWebViewClientWrapper(client: WebViewClient): Boolean {
        try {
            // Class.forName throws when that class is absent from the app; the catch turns that
            // into false.
            if (Class.forName("com.ss.android.homed.pm_webview.webview.WebViewClientWrapper")
                    .isAssignableFrom(client.javaClass) || client.javaClass.name == "com.ss.android.homed.pm_webview.webview.WebViewClientWrapper") {
                return true
            }
        } catch (e: Throwable) {
        }
        return false
    }
}
