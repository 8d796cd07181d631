/*
 * Shows a single web view loaded from the url argument. Work that needs the web view, such as
 * adding bridge methods, goes through runOnInit, which queues it until onViewCreated has started
 * the load and then runs the queue in order. Loading and destroying pass through the monitor hooks
 * when Stark is enabled and the monitor does not ignore this view.
 */
package com.bytedance.ies.stark.framework.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.Fragment

import com.bytedance.ies.stark.core.jsb.IBridgeMethod
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.ui.BaseDebugActivity
import com.bytedance.ies.stark.framework.ui.BaseWebView
import com.bytedance.ies.stark.framework.ui.TitleBar
import com.bytedance.ies.stark.util.XLog
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor

import java.util.HashMap

internal class CommonWebViewFragment : Fragment() {
    private val initRunnableList: MutableList<Runnable> = mutableListOf()
    private var isViewCreated: Boolean = false
    private lateinit var webView: BaseWebView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        webView = BaseWebView(Stark.getApplication()!!)
        // When a page finishes, its title is copied into the host activity's title bar, if the
        // host is a BaseDebugActivity.
        webView.runAfterPageFinished { v: WebView?, s: String? ->
            getTitleBar()?.setTitle(v?.title.toString())
        }
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        val url = arguments?.getString("url")
        if (url != null) {
            loadUrlWithMonitor(webView, url)
        }
        // Queued runnables run after the URL load starts; the queue is then cleared so none runs
        // twice.
        for (runnable in initRunnableList) {
            runnable.run()
        }
        initRunnableList.clear()
    }

    override fun onDestroy() {
        destroyWithMonitor(webView)
        super.onDestroy()
    }

    fun runOnInit(runnable: Runnable) {
        if (isViewCreated) {
            runnable.run()
        } else {
            initRunnableList.add(runnable)
        }
    }

    fun getTitleBar(): TitleBar? {
        (this.activity as? BaseDebugActivity)?.let {
            return it.mTitleBar
        }
        return null
    }

    /**
     * Needs onCreateView to have run first; before that webView is uninitialized and this throws.
     */
    fun loadUrl(url: String) {
        loadUrlWithMonitor(this.webView, url)
    }

    fun addBridgeMethod(method: IBridgeMethod) {
        runOnInit(Runnable {
            webView.addBridgeMethod(method)
        })
    }

    fun canGoBack() = webView.canGoBack()

    fun goBack() = webView.goBack()

    // Lets the monitor rewrite the URL and add headers before loading
    private fun loadUrlWithMonitor(
        webView: BaseWebView,
        url: String
    ) {
        var url = url
        if (Stark.isStarkEnabled() && !WebViewMonitor.ignoreDebug(webView)) {
            XLog.d("StarkDev", "loadUrl: " + url)
            val params: MutableMap<String, String> = HashMap()
            // A null return keeps the original URL; any entries put into params are sent with the
            // request through the header overload.
            url = WebViewMonitor.emitLoadUrl(webView, url, params) ?: url
            if (params.size > 0) {
                webView.loadUrl(url, params)
                return
            }
        }
        webView.loadUrl(url)
    }

    private fun destroyWithMonitor(webView: BaseWebView) {
        if (Stark.isStarkEnabled() && !WebViewMonitor.ignoreDebug(webView)) {
            WebViewMonitor.emitDestroy(webView)
        }
        // The web view is destroyed whether or not the monitor was notified.
        webView.destroy()
    }
}
