package com.bytedance.android.anniex.web

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.bytedance.android.anniex.web.core.AnnieXWebLifeCycle
import com.bytedance.android.anniex.web.model.AnnieXWebModel
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.web.impl.WebKitView

/**
 * An AnnieX web card: each load shows the model's page in a web kit view of the model's business
 * (with that business's bridge methods); the host's lifecycle hears the page's load.
 */
class AnnieXWebView(context: Context) {
    private val root = FrameLayout(context)
    private var kitView: WebKitView? = null
    private var lifeCycle: AnnieXWebLifeCycle? = null

    fun getView(): View = root

    fun load(context: Context, lifeCycle: AnnieXWebLifeCycle?, model: AnnieXWebModel) {
        release(null)
        this.lifeCycle = lifeCycle
        val factory = ContextProviderFactory().also { it.registerHolder(Context::class.java, context) }
        val kit = WebKitView(context, model.bid, factory) { url ->
            lifeCycle?.onRuntimeReady(url, kitView?.webView)
            lifeCycle?.onLoadUriSuccess(url, kitView?.webView)
        }
        kit.addWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                lifeCycle?.onLoadStart(url, view)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame != false) {
                    lifeCycle?.onLoadFail(request?.url?.toString(), view, IllegalStateException("${error?.errorCode} ${error?.description}"))
                }
            }
        })
        kitView = kit
        root.addView(kit.webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        kit.load(model.url)
    }

    fun reload() {
        kitView?.webView?.reload()
    }

    /** Drops the page shown; the host's lifecycle hears it with [e], the cause if any. */
    fun release(e: Throwable?) {
        val kit = kitView ?: return
        root.removeView(kit.webView)
        kit.release()
        lifeCycle?.onViewDestroy(kit.webView.url, kit.webView, e)
        kitView = null
    }
}
