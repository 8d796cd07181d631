/*
 * Callbacks AnnieXWebView fires for each page it shows. onViewDestroy comes when the page is
 * released, with the cause if any.
 */
package com.bytedance.android.anniex.web.core

import android.webkit.WebView

/** What a web card's host hears of its page's load. */
interface AnnieXWebLifeCycle {
    fun onLoadStart(url: String?, view: WebView?)

    fun onLoadFail(url: String?, view: WebView?, e: Throwable)

    fun onViewDestroy(url: String?, view: WebView?, e: Throwable?)

    /** The page's bridge can take calls. */
    fun onRuntimeReady(url: String?, view: WebView?)

    fun onLoadUriSuccess(url: String?, view: WebView?)
}
