/*
 * Runnable that runs a script in a WebView, using evaluateJavascript on API 19 and above and
 * loadUrl below it.
 */
package com.bytedance.pia.devtool.plugin

import android.os.Build
import android.webkit.WebView

import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.util.XLog
import com.bytedance.pia.core.utils.PiaLogger
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor

internal class ScriptInjectTask(private val script: String, private val view: WebView) : Runnable {
    override fun run() {
        PiaLogger.debug("Injecting script, script = $script")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(script, null)
        } else {
            loadScript(view, script)
        }
    }

    companion object {
        fun loadScript(webView: WebView, script: String) {
            var url = script
            // When Stark is enabled and the view is not ignored, the monitor may rewrite the URL
            // and add headers; any headers switch to the loadUrl overload that sends them.
            if (Stark.isStarkEnabled() && !WebViewMonitor.ignoreDebug(webView)) {
                XLog.d("jdoe", "loadUrl: $script")
                val externalParams = HashMap<String, String>()
                url = WebViewMonitor.emitLoadUrl(webView, url, externalParams) ?: url
                if (externalParams.size > 0) {
                    webView.loadUrl(url, externalParams)
                    return
                }
            }
            webView.loadUrl(url)
        }
    }
}
