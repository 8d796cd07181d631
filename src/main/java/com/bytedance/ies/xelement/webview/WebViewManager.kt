/*
 * Hands out web view controllers by type. "default" gets one WebViewController that is built
 * lazily and then reused, other types come from registered controllers, and unknown types yield
 * null.
 */
package com.bytedance.ies.xelement.webview

import android.content.Context

import com.bytedance.ies.xelement.webview.api.controller.WebViewController as IWebViewController
import com.bytedance.ies.xelement.webview.api.controller.WebViewControllerFactory

import java.util.concurrent.ConcurrentHashMap

class WebViewManager : WebViewControllerFactory {
  private val webViewsByType = ConcurrentHashMap<String, IWebViewController>()
  private var defaultWebView: IWebViewController? = null
  fun registerWebView(playerType: String, controller: IWebViewController?) {
    if (controller != null) {
      webViewsByType[playerType] = controller
    }
  }

  override fun createController(playerType: String, context: Context): IWebViewController? {
    return if (playerType == "default") {
      // Built with the first context passed, and later calls reuse it whatever context they pass.
      if (defaultWebView == null) {
        defaultWebView = WebViewController(context)
      }
      defaultWebView
    } else webViewsByType[playerType]
  }
}
