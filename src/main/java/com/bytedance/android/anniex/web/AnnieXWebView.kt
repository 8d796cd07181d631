/*
 * Shows one web page at a time inside a fixed FrameLayout root. load releases any previous page,
 * builds a WebKitView for the model's business with a new ContextProviderFactory holding the
 * context, routes page callbacks to the lifecycle and lists the card in the AnnieX container
 * registry. release undoes this and reports the page's end. kitView is null while no page is
 * shown.
 */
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
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.base.listener.AnniexContainer
import com.bytedance.android.anniex.web.core.AnnieXWebLifeCycle
import com.bytedance.android.anniex.web.model.AnnieXWebModel
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.web.impl.WebKitView
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.bullet.service.schema.SchemaData
import java.lang.ref.WeakReference

/**
 * An AnnieX web card: each load shows the model's page in a web kit view of the model's business
 * (with that business's bridge methods); the host's lifecycle hears the page's load. While a page
 * shows, the card is listed among the AnnieX containers (by the model's session id).
 */
class AnnieXWebView(context: Context) : AnniexContainer {
    private val root = FrameLayout(context)
    private var webKit: WebKitView? = null
    private var lifeCycle: AnnieXWebLifeCycle? = null
    private var sessionId: String? = null

    override val kitType = KitType.WEB

    override val kitView: View?
        get() = webKit?.webView

    override var contextProviderFactory: ContextProviderFactory? = null
        private set

    override var schemaData: SchemaData? = null
        private set

    fun getView(): View = root

    fun load(context: Context, lifeCycle: AnnieXWebLifeCycle?, model: AnnieXWebModel) {
        // Runs before the new lifecycle is stored, so the previous page's host, not the new one,
        // hears onViewDestroy with a null cause.
        release(null)
        this.lifeCycle = lifeCycle
        val factory = ContextProviderFactory().also { it.registerHolder(Context::class.java, context) }
        // The kit's ready callback reports runtime-ready, then load success. It reads webKit when
        // it fires, so the view passed is null if the page was released meanwhile.
        val kit = WebKitView(context, model.bid, factory) { url ->
            lifeCycle?.onRuntimeReady(url, webKit?.webView)
            lifeCycle?.onLoadUriSuccess(url, webKit?.webView)
        }
        kit.addWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                lifeCycle?.onLoadStart(url, view)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // A null request counts as main-frame, while errors of subresources go unreported.
                // The message is the error code, a space and the description.
                if (request?.isForMainFrame != false) {
                    lifeCycle?.onLoadFail(request?.url?.toString(), view, IllegalStateException("${error?.errorCode} ${error?.description}"))
                }
            }
        })
        webKit = kit
        contextProviderFactory = factory
        schemaData = SchemaData(model.originalUri)
        sessionId = model.sessionId
        // Keyed by the model's session id and held weakly, so the registry does not keep the card
        // alive.
        AnnieXDebugConfig.containerRegistry.getContainers()[model.sessionId] = WeakReference(this)
        root.addView(kit.webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        kit.load(model.url)
    }

    fun reload() {
        // Does nothing while no page is shown.
        webKit?.webView?.reload()
    }

    /** Drops the page shown; the host's lifecycle hears it with [e], the cause if any. */
    fun release(e: Throwable?) {
        // With no page shown this returns at once, so calling release twice reports only once.
        val kit = webKit ?: return
        root.removeView(kit.webView)
        kit.release()
        lifeCycle?.onViewDestroy(kit.webView.url, kit.webView, e)
        webKit = null
        sessionId?.let { AnnieXDebugConfig.containerRegistry.getContainers().remove(it) }
    }
}
