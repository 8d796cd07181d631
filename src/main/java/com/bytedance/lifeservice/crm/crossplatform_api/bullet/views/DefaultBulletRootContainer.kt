/*
 * Builds a vertical layout of a title text over a frame whose content view takes the container,
 * and remembers the container and kit view as load callbacks arrive. createContainerView must run
 * first, because the title, root view and loading view all hang on views it creates. The loaded
 * flag goes false at each load start and true on success.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.views

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.kit.web.export.BulletWebChromeClient
import com.bytedance.ies.bullet.kit.web.export.BulletWebViewClient
import com.bytedance.ies.bullet.kit.web.impl.WebKitView
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.schema.i
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.common.CommonLoadingView
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletWebWrapper

/**
 * The app's frame around a container: a title bar (hidden on request) over the view the container
 * is added to ([getKitContainer] once it is added or a load started).
 */
class DefaultBulletRootContainer : BulletWebWrapper {
    private var hideTitleBar = false
    private var titleView: TextView? = null
    private var contentView: FrameLayout? = null
    private var kitView: IKitViewService? = null
    private var loaded = false
    private val webChromeClient = BulletWebChromeClient()
    private val webViewClient = BulletWebViewClient()

    private var kitContainer: IBulletContainer? = null

    private var frame: FrameLayout? = null
    private var loading: CommonLoadingView? = null

    /** The page's loading view over the content, made on first use (the page's bridge calls show and hide it). */
    val loadingView: CommonLoadingView?
        get() = loading ?: frame?.let { f -> CommonLoadingView(f.context).also { f.addView(it); loading = it } }

    fun setHideTitleBar(hide: Boolean) {
        hideTitleBar = hide
        // Before createContainerView only the flag is kept, and the new title view picks it up.
        titleView?.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /** Shows [title] in the title bar ([fromPage]: the page set it). */
    fun setTitle(title: String, fromPage: Boolean) {
        // A no-op until createContainerView has made the title view.
        titleView?.text = title
    }

    override fun createContainerView(context: Context): ViewGroup {
        val title = TextView(context).apply { visibility = if (hideTitleBar) View.GONE else View.VISIBLE }
        val content = FrameLayout(context)
        titleView = title
        contentView = content
        // The extra frame lets the loading view be stacked over the content.
        val frame = FrameLayout(context).apply { addView(content) }
        this.frame = frame
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // A height of 0 with weight 1 gives the frame all the height the title leaves.
            addView(frame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    /** Hears the page's events from now on (the page's kit view must exist). */
    fun addWebViewClient(client: WebViewClient) {
        (kitView as? WebKitView)?.addWebViewClient(client)
    }

    /**
     * Throws until createContainerView has set the content view.
     */
    override fun getRootView(): ViewGroup = contentView ?: throw IllegalStateException("createContainerView first")

    /** The container a load started in, else the one added to [getRootView]. */
    override fun getKitContainer(): IBulletContainer =
        kitContainer ?: contentView?.let { root -> (0 until root.childCount).map(root::getChildAt).firstOrNull { it is IBulletContainer } as? IBulletContainer }
            ?: throw IllegalStateException("no page loaded yet")

    override fun bindSchema(schema: i) {}

    override fun isLoaded(): Boolean = loaded

    /**
     * A null container keeps the one from the previous load.
     */
    override fun onLoadStart(uri: Uri, container: IBulletContainer?) {
        loaded = false
        container?.let { kitContainer = it }
    }

    override fun onKitViewCreate(uri: Uri, kitView: IKitViewService) {
        // Stored so that addWebViewClient can reach it. The title line below blanks the bar when
        // the parameter is absent, replacing any earlier title.
        this.kitView = kitView
        // The schema's "title" parameter names the page in the title bar.
        titleView?.text = uri.getQueryParameter("title") ?: ""
    }

    override fun onLoadUriSuccess(uri: Uri, kitView: IKitViewService?) {
        loaded = true
    }

    /**
     * Each of these two getters returns the one client created with this wrapper.
     */
    override fun getView(): BulletWebChromeClient = webChromeClient

    override fun reload(): BulletWebViewClient = webViewClient
}
