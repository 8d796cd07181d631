/*
 * Runnable that evaluates the text collected in a StringBuilder as JavaScript in a WebView,
 * reading the builder only when it runs.
 */
package com.bytedance.pia.devtool.plugin

import android.webkit.WebView

import com.bytedance.pia.core.utils.evaluateJavaScriptSafely

internal class LogScriptTask(
    private val webView: WebView,
    private val builder: StringBuilder
) : Runnable {

    override fun run() {
        val script = builder.toString()
        webView.evaluateJavaScriptSafely(script, null)
    }
}
