/*
 * Extends WebViewClient with two overloads that take the kit's own request and error types. Both
 * do nothing by default, so subclasses override only what they handle, and the inherited WebView
 * callbacks keep Android's behavior.
 */
package com.bytedance.ies.bullet.service.base.web

import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A page client the web kit hands its page events to: the system WebView's callbacks, and the
 * request/error forms another web engine reports (the system WebView never calls those).
 */
open class WebKitViewClient : WebViewClient() {
    open fun onReceivedError(view: WebView?, request: WebKitResourceRequest?, error: WebKitResourceError?) {}

    open fun onReceivedHttpError(view: WebView?, request: WebKitResourceRequest?, errorResponse: WebResourceResponse?) {}
}
