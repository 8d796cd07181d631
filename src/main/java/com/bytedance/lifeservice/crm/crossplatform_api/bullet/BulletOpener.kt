/*
 * Opens Bullet pages in two ways: openSchema accepts HTTP URLs or four known hosts and hands the
 * schema to the IBulletService, while openContainer builds a container view inside a caller's
 * Activity and returns a BulletContainerHost for the host to mount. Both paths first ask the
 * service to initialize the web and Lynx kits, parse the schema with the same bid, and pass the
 * Bundle from buildOpenArgs.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.core.IBulletLifeCycleListener
import com.bytedance.ies.bullet.kit.web.export.BulletWebViewClient
import com.bytedance.ies.bullet.service.base.lynx.ILynxKitService
import com.bytedance.ies.bullet.service.base.web.IWebKitService
import com.bytedance.ies.bullet.service.sdk.SchemaParseConfig
import com.bytedance.ies.bullet.service.sdk.SchemaParser
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.api.BulletExtraProvider
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.api.IBulletService
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.event.BulletEventObserver
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.DefaultBulletRootContainer
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletWebWrapper
import com.bytedance.lifeservice.crm.utils.network.NetworkUtils
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * Bullet 打开能力封装。
 */
object BulletOpener {

    /**
     * Hosts that openSchema accepts for non-HTTP schemas; of these, only WEBVIEW_POPUP_HOST counts
     * as a popup in isPopupHost.
     */
    private const val WEBVIEW_HOST = "webview"
    private const val WEBVIEW_POPUP_HOST = "webview_popup"
    private const val LYNXVIEW_HOST = "lynxview"
    private const val LYNXVIEW_POPUP_HOST = "lynxview_popup"

    /**
     * Returns false without opening anything when NetworkUtils.isHttpUrl rejects the schema and
     * its host is none of the four constants, for example a schema whose host is "settings";
     * otherwise it opens the page and returns true.
     */
    fun openSchema(context: Context, schema: String, scanOpen: Boolean): Boolean {
        val uri = Uri.parse(schema)
        val host = uri.host
        if (!NetworkUtils.isHttpUrl(schema) &&
            WEBVIEW_HOST != host && WEBVIEW_POPUP_HOST != host &&
            LYNXVIEW_HOST != host && LYNXVIEW_POPUP_HOST != host
        ) {
            return false
        }
        val isPopup = isPopupHost(uri)
        SchemaParser.getInstance().parse("default_bid", uri, SchemaParseConfig())
        ensureKitsInitialized()

        if (isPopup && scanOpen) {
            // Example: with scanOpen true, a schema with host webview_popup and query url=a opens
            // as the same URI with scan_open=1 appended after url=a; every other accepted schema
            // is opened unchanged.
            val newUrl = uri.buildUpon().appendQueryParameter("scan_open", "1").build().toString()
            val service = ServiceManager.get().getService(IBulletService::class.java)
            service.open(context, newUrl, buildOpenArgs())
        } else {
            val service = ServiceManager.get().getService(IBulletService::class.java)
            service.open(context, schema, buildOpenArgs())
        }
        return true
    }

    /**
     * 以组件化方式在 Activity 中打开 Bullet 容器。
     * 返回值包含可供宿主挂载的 [BulletContainerHost]。
     */
    fun openContainer(
        activity: Activity,
        schema: String,
        bulletActivityWrapper: com.bytedance.ies.bullet.core.container.BulletContainer,
        lifecycleOwner: LifecycleOwner,
        containerView: BulletContainerView? = null,
        injectMap: Map<String, Any?>? = null,
        customLifeCycleListener: IBulletLifeCycleListener? = null,
        webviewClientDelegate: BulletWebViewClient? = null,
        injectLambda: ((BulletContainerView) -> Unit)? = null
    ): BulletContainerHost {
        // Kits are initialized before any view is built, as in openSchema.
        ensureKitsInitialized()
        val defaultBulletRootContainer = createWrapper()
        // A caller-supplied view is used as is; otherwise a new LsBulletContainerView is created
        // on the activity.
        val bulletContainerView = containerView ?: LsBulletContainerView(activity)
        // May return null; the returned host's getView then falls back to the Bullet container
        // view itself.
        val kitContainerView = defaultBulletRootContainer.createContainerView(activity)
        // The Bullet view becomes a child of the wrapper's root view.
        defaultBulletRootContainer.getRootView().addView(bulletContainerView)
        // The wrapper is also a lifecycle listener, so it gets the container's lifecycle events
        // alongside the optional custom listener, which may be null.
        bulletContainerView.addLifeCycleListener(defaultBulletRootContainer as IBulletLifeCycle)
        bulletContainerView.addLifeCycleListener(customLifeCycleListener)
        // Holders registered here on providerFactory are in place before loadUri runs; the extra
        // provider returns injectMap, which may be null.
        bulletContainerView.providerFactory.registerHolder(BulletWebWrapper::class.java,
            defaultBulletRootContainer
        )
        bulletContainerView.providerFactory.registerHolder(BulletExtraProvider::class.java,
            object : BulletExtraProvider {
                override fun getExtras() = injectMap
            })
        // The host's WebView client hears its page's WebView events (render process gone).
        webviewClientDelegate?.let {
            bulletContainerView.providerFactory.registerHolder(BulletWebViewClient::class.java, it)
        }
        // The lambda runs after the holders are registered and before loading, so it can adjust
        // the view first.
        injectLambda?.invoke(bulletContainerView)

        val uri = Uri.parse(schema)
        SchemaParser.getInstance().parse("default_bid", uri, SchemaParseConfig())
        // The activity is passed as the load listener only when it implements IBulletLifeCycle.
        val lifecycleListener = if (activity is IBulletLifeCycle) activity else null
        bulletContainerView.loadUri(uri, buildOpenArgs(), bulletContainerView.providerFactory, lifecycleListener)
        // The activity wrapper and its holder are set only after loadUri has been called.
        bulletContainerView.activityWrapper = bulletActivityWrapper
        bulletContainerView.providerFactory.registerHolder(com.bytedance.ies.bullet.core.container.BulletContainer::class.java, bulletActivityWrapper)
        // The observer follows the owner's lifecycle and shares the container's provider factory.
        lifecycleOwner.lifecycle.addObserver(
            BulletEventObserver(bulletContainerView.providerFactory, activity)
        )

        // reload does not load the URI again; it calls onEnterForeground, the counterpart of
        // onEnterBackground.
        return object : BulletContainerHost {
            override fun getView() = kitContainerView ?: bulletContainerView
            override fun getKitContainer() = bulletContainerView
            override fun reload() = bulletContainerView.onEnterForeground()
            override fun onEnterBackground() {
                bulletContainerView.onEnterBackground()
            }
        }
    }

    /**
     * 默认 Bullet 打开参数：显示报错。
     */
    fun buildOpenArgs() = Bundle().apply {
        // A new Bundle is built on every call, so one caller's changes do not reach another.
        putBoolean("show_error", true)
    }

    /**
     * Does nothing when no IBulletService is registered; otherwise asks the service to initialize
     * both the web and Lynx kit services.
     */
    private fun ensureKitsInitialized() {
        val service = ServiceManager.get().getService(IBulletService::class.java)
        if (service != null) {
            service.ensureInitialized(IWebKitService::class.java)
            service.ensureInitialized(ILynxKitService::class.java)
        }
    }

    /**
     * The wrapper is created with its title bar hidden.
     */
    private fun createWrapper(): BulletWebWrapper = DefaultBulletRootContainer().apply {
        setHideTitleBar(true)
    }

    /**
     * Only the webview_popup host counts as a popup; lynxview_popup does not.
     */
    private fun isPopupHost(uri: Uri): Boolean {
        return TextUtils.equals(uri.host, WEBVIEW_POPUP_HOST)
    }

}
