/*
 * Wraps an app's WebViewClient and forwards each callback it overrides to that client. While Stark
 * is enabled, it also reports page and error events to WebViewMonitor and lets the monitor's
 * lancet clients rewrite intercept and override results. Reporting happens only when the shared
 * wrappedMap maps the view's hash code to this wrapper's hash code, so when several wrappers exist
 * for one view, only the registered one reports. For the four decision callbacks the wrapped
 * client answers first, and each lancet client may then replace that answer in turn.
 */
package com.bytedance.stark.plugin.hybrid.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.util.ObjectWrapper

@Suppress("OverridingDeprecatedMember")
open class WebViewClientWrapper(
    val client: WebViewClient,
) : WebViewClient() {

    companion object {
        /**
         * Keyed by WebView hash code, with the owning wrapper's hash code as the value; shared by
         * all wrappers, and this class only reads it. A null view looks up key 0.
         */
        @JvmStatic
        var wrappedMap: MutableMap<Int, Int> = mutableMapOf<Int, Int>()
    }

    /**
     * Callbacks without monitoring, like this one, simply delegate to the wrapped client with the
     * same arguments.
     */
    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        client.onFormResubmission(view, dontResend, resend)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        client.onLoadResource(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        client.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (Stark.isStarkEnabled()) {
            // Example: a view with hash 41 mapped to this wrapper's hash emits the event; no
            // entry, or another wrapper's hash, skips the report, while the client is still called
            // below.
            val mappedHashcode = wrappedMap[view?.hashCode() ?: 0]
            if (mappedHashcode != null && mappedHashcode == this.hashCode()) {
                WebViewMonitor.emitPageFinish(view, url)
            }
        }
        // Forwarded after the report, whether or not Stark is enabled.
        client.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (Stark.isStarkEnabled()) {
            val mappedHashcode = wrappedMap[view?.hashCode() ?: 0]
            if (mappedHashcode != null && mappedHashcode == this.hashCode()) {
                WebViewMonitor.emitPageStart(view, url, favicon)
                // Starting a page also asks WebViewMonitor to follow the view's attach-state
                // changes.
                WebViewMonitor.listenViewAttachStateChange(view)
            }
        }
        client.onPageStarted(view, url, favicon)
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        client.onReceivedClientCertRequest(view, request)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Error, HTTP-error and SSL-error reports use the same registration check as page events.
        if (Stark.isStarkEnabled()) {
            val mappedHashcode = wrappedMap[view?.hashCode() ?: 0]
            if (mappedHashcode != null && mappedHashcode == this.hashCode()) {
                WebViewMonitor.emitOnReceivedError(view, request, error)
            }
        }
        client.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        client.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        if (Stark.isStarkEnabled()) {
            val mappedHashcode = wrappedMap[view?.hashCode() ?: 0]
            if (mappedHashcode != null && mappedHashcode == this.hashCode()) {
                WebViewMonitor.emitOnReceivedHttpError(view, request, errorResponse)
            }
        }
        client.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedLoginRequest(
        view: WebView?,
        realm: String?,
        account: String?,
        args: String?
    ) {
        client.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (Stark.isStarkEnabled()) {
            val mappedHashcode = wrappedMap[view?.hashCode() ?: 0]
            if (mappedHashcode != null && mappedHashcode == this.hashCode()) {
                // The monitor receives the same handler the client then gets; the wrapper itself
                // neither proceeds nor cancels.
                WebViewMonitor.emitOnReceivedSslError(view, handler, error)
            }
        }
        client.onReceivedSslError(view, handler, error)
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        // Returned unchanged; the wrapper adds nothing to render-process loss handling.
        return client.onRenderProcessGone(view, detail)
    }

    override fun onSafeBrowsingHit(
        view: WebView?,
        request: WebResourceRequest?,
        threatType: Int,
        callback: SafeBrowsingResponse?
    ) {
        client.onSafeBrowsingHit(view, request, threatType, callback)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        client.onScaleChanged(view, oldScale, newScale)
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        client.onUnhandledKeyEvent(view, event)
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // This older error callback is forwarded without reporting; only the WebResourceRequest
        // variant reaches the monitor.
        client.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        client.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // The client is asked first, even for the URLs answered specially below.
        var result = client.shouldInterceptRequest(view, request)
        if (Stark.isStarkEnabled()) {
            // Checked before the map lookup, so any wrapper answers this URL with a fixed HTML
            // body while Stark is enabled, discarding the client's response.
            if (request?.url.toString() == "chrome://terms/") {
                return WebResourceResponse(
                    "text/html", "utf-8", "lighthouse".byteInputStream(Charsets.UTF_8)
                )
            }
            val mappedHashcode = wrappedMap[view?.hashCode() ?: 0]
            if (mappedHashcode != null && mappedHashcode == this.hashCode()) {
                // For a registered wrapper a blank page gets no intercepted response, even if the
                // client returned one, and the lancet clients are skipped.
                if (request?.url.toString() == "about:blank") return null
                // Each lancet client sees the current result in an ObjectWrapper. A changed target
                // is used only when hasChange is set, and null counts as a change; otherwise the
                // previous result carries on. Example: the client returns R, the first lancet sets
                // null with a change, and the second makes none, so the method returns null.
                WebViewMonitor.webViewLancetClients.forEach {
                    val preResult = result
                    val objectWrapper = ObjectWrapper(result)
                    it.shouldInterceptRequest(view, request, objectWrapper)
                    result = if (objectWrapper.hasChange) {
                        objectWrapper.target as WebResourceResponse?
                    } else {
                        preResult
                    }
                }
            }
        }
        return result
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // Same chain as the request-based overload, without the special URL cases.
        var result = client.shouldInterceptRequest(view, url)
        if (Stark.isStarkEnabled()) {
            val mappedHashcode = wrappedMap[view?.hashCode() ?: 0]
            if (mappedHashcode != null && mappedHashcode == this.hashCode()) {
                WebViewMonitor.webViewLancetClients.forEach {
                    val preResult = result
                    val objectWrapper = ObjectWrapper(result)
                    it.shouldInterceptRequest(view, url, objectWrapper)
                    result = if (objectWrapper.hasChange) {
                        objectWrapper.target as WebResourceResponse?
                    } else {
                        preResult
                    }
                }
            }
        }
        return result
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Example: the client returns false, the first lancet client marks a change to true, and
        // the second makes none, so true is returned and loading is overridden. When changed, the
        // target is cast to Boolean.
        var result = client.shouldOverrideUrlLoading(view, request)
        if (Stark.isStarkEnabled()) {
            val mappedHashcode = wrappedMap[view?.hashCode() ?: 0]
            if (mappedHashcode != null && mappedHashcode == this.hashCode()) {
                WebViewMonitor.webViewLancetClients.forEach {
                    val preResult = result
                    val objectWrapper = ObjectWrapper(result)
                    it.shouldOverrideUrlLoading(view, request, objectWrapper)
                    result = if (objectWrapper.hasChange) {
                        objectWrapper.target as Boolean
                    } else {
                        preResult
                    }
                }
            }
        }
        return result
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Same chain as above, for the URL-string overload.
        var result = client.shouldOverrideUrlLoading(view, url)
        if (Stark.isStarkEnabled()) {
            val mappedHashcode = wrappedMap[view?.hashCode() ?: 0]
            if (mappedHashcode != null && mappedHashcode == this.hashCode()) {
                WebViewMonitor.webViewLancetClients.forEach {
                    val preResult = result
                    val objectWrapper = ObjectWrapper(result)
                    it.shouldOverrideUrlLoading(view, url, objectWrapper)
                    result = if (objectWrapper.hasChange) {
                        objectWrapper.target as Boolean
                    } else {
                        preResult
                    }
                }
            }
        }
        return result
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        client.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        // Key events go straight to the client with no monitoring.
        return client.shouldOverrideKeyEvent(view, event)
    }
}
