/*
 * Owns one WebView created at construction, with JavaScript on and file and content access off. It
 * exposes itself to page scripts as LynxWebViewBridge and installs a client that forwards page
 * events to the current error listener. Loading, destroying and client installation go through
 * companion extensions that involve WebViewMonitor whenever Stark.isStarkEnabled() is true. After
 * destroy the reference is null, so later calls do nothing.
 */
package com.bytedance.ies.xelement.webview

import android.content.Context
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.util.XLog
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor

import com.bytedance.ies.xelement.webview.api.controller.WebViewController as IWebViewController
import com.bytedance.ies.xelement.webview.api.controller.WebViewErrorListener

class WebViewController(private val context: Context): IWebViewController {
  /**
   * Declared before the init block so its null initializer runs first; placed after it, it would
   * overwrite the view created there.
   */
  private var webView: WebView? = null
  private var callback: WebViewErrorListener? = null

  override fun setErrorListener(callback: WebViewErrorListener) {
    this.callback = callback
  }

  init {
    webView = WebView(context)
    webView?.settings?.javaScriptEnabled = true
    webView?.settings?.setAllowFileAccess(false)
    webView?.settings?.setAllowContentAccess(false)
    webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
    webView?.addJavascriptInterface(this, "LynxWebViewBridge")
    webView!!.setClientWithMonitor(object : WebViewClient() {
      // Reads callback when the event fires, so a listener set after construction still receives
      // events.
      override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        callback?.onPageError(view, url)
      }

      override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        callback?.onReceivedError(view, request, error)
      }
    })
  }

  /**
   * Callable from page scripts as LynxWebViewBridge.onMessageReceived, and the message is handed
   * to the listener's onError.
   */
  @JavascriptInterface
  fun onMessageReceived(message: String) {
    callback?.onError(message)
  }

  override fun getWebView(): WebView? {
    return webView
  }

  override fun loadUrl(url: String) {
    webView?.loadUrlWithMonitor(url)
  }

  override fun onResume() {
    webView?.onResume()
    webView?.reload()
  }

  override fun sendEvent(map: HashMap<String, Any>?) {
  }

  override fun evaluateJs(script: String, callback: ValueCallback<String?>?) {
    // evaluateJavascript exists only from API 19, so on older devices the script is not run and
    // the callback is never invoked.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      webView?.evaluateJavascript(script, callback)
    }
  }

  override fun onPause() {
    webView?.onPause()
  }

  override fun destroy() {
    webView?.destroyWithMonitor()
    webView = null
  }

  // Route WebView calls through WebViewMonitor while Stark debugging is enabled
  companion object {
    fun WebView.destroyWithMonitor() {
      if (Stark.isStarkEnabled()) {
        // When the monitor ignores this view, the view is destroyed without emitting a destroy
        // event.
        if (WebViewMonitor.ignoreDebug(this)) {
          destroy()
          return
        }
        WebViewMonitor.emitDestroy(this)
      }
      destroy()
    }

    fun WebView.loadUrlWithMonitor(url: String) {
      if (Stark.isStarkEnabled()) {
        if (WebViewMonitor.ignoreDebug(this)) {
          loadUrl(url)
          return
        }
        XLog.d("jdoe", "loadUrl: $url")
        // Passed empty to emitLoadUrl. Headers are sent only if the map comes back non-empty, and
        // a null result falls back to the original URL.
        val headers: HashMap<String, String> = hashMapOf()
        val createScript = WebViewMonitor.emitLoadUrl(this, url, headers) ?: url
        if (headers.size > 0) {
          loadUrl(createScript, headers)
        } else {
          loadUrl(createScript)
        }
        return
      }
      loadUrl(url)
    }

    fun WebView.setClientWithMonitor(client: WebViewClient) {
      var newClient = client
      if (Stark.isStarkEnabled()) {
        newClient = WebViewMonitor.setWebViewClient(this, client) ?: client
        XDBLog.d("webview", "proxy webclient:" + newClient)
      }
      this.webViewClient = newClient
    }
  }
}
