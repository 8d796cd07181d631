/*
 * Turns on JavaScript and DOM storage and installs its own WebViewClient. That client runs every
 * registered callback, in order, each time a page finishes loading. The JS bridge is injected
 * during construction, and bridge methods are handed straight to JsbManager.
 */
package com.bytedance.ies.stark.framework.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.ies.stark.core.jsb.IBridgeMethod
import com.bytedance.ies.stark.core.jsb.JsbManager

/**
 * WebView of the debug tool's own pages: JavaScript on, the tool's bridge (hdtJSB) injected, and
 * callbacks run after each page has finished loading.
 */
@SuppressLint("SetJavaScriptEnabled")
open class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /**
     * Callbacks are never removed, so each one runs on every later page finish, not just the next.
     */
    private val pageFinishedCallbacks = mutableListOf<(WebView?, String?) -> Unit>()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Assigning a different webViewClient later replaces this one, and the callbacks then stop
        // running.
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pageFinishedCallbacks.forEach { it(view, url) }
            }
        }
        JsbManager.injectHDTJSB(this)
    }

    fun runAfterPageFinished(callback: (WebView?, String?) -> Unit) {
        pageFinishedCallbacks.add(callback)
    }

    fun addBridgeMethod(method: IBridgeMethod) {
        // Goes to JsbManager directly; this view keeps no list of bridge methods of its own.
        JsbManager.addBridgeMethod(method)
    }
}
