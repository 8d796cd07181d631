/*
 * The four-argument loadUri drives each page: it removes the previous kit view, starts a new
 * session, tells listeners the load began, then builds a kit view from the uri's host and attaches
 * it. lifeCycleListeners hears every step, and a LynxKitView reports back through the listeners
 * relay object. providerFactory supplies the event handler and visibility interceptor that onEvent
 * and the foreground and background calls look up.
 */
package com.bytedance.ies.bullet.ui.common

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.web.impl.WebKitView
import com.bytedance.ies.bullet.lynx.LynxKitView
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.base.IEventHandler
import com.bytedance.ies.bullet.service.base.api.BaseServiceContext
import com.bytedance.ies.bullet.service.base.api.BaseServiceToken
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.base.lynx.ILynxKitService
import com.bytedance.ies.bullet.service.context.ContextProviderManager
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The view a page is loaded in: each load of a schema starts a session ([bulletContext], bid from the
 * schema's "bid"); events go to the page through the [IEventHandler] its kit registered in
 * [providerFactory]. A Lynx schema (host lynxview or lynxview_popup) is shown in a kit view of the bid's
 * Lynx kit, which reads the page's template; a web schema (http(s), or a "url" parameter) by the web kit in a WebView.
 */
open class BulletContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IBulletContainer {

    /**
     * Registered at construction, before any load, so kit views built from this factory can
     * provide the Context and this container.
     */
    val providerFactory = com.bytedance.ies.bullet.core.model.context.ContextProviderFactory().also {
        it.registerHolder(Context::class.java, context)
        it.registerHolder(IBulletContainer::class.java, this)
    }

    /**
     * Null until the first load; each load replaces it with a session whose id is a random UUID.
     */
    override var bulletContext: BulletContext? = null
        protected set

    override var activityWrapper: BulletContainer? = null

    /**
     * Set before any kit view is chosen, so it keeps the last requested uri even when that load
     * failed; reLoadUri reads it.
     */
    var currentUri: Uri? = null
        private set

    /**
     * Only starts a session, showing nothing and notifying no listener; the bid parameter is
     * copied only when it is non-empty, and the container is registered under the session id in
     * ContextProviderManager.
     */
    fun loadUri(uri: Uri) {
        currentUri = uri
        bulletContext = BulletContext(UUID.randomUUID().toString()).also { session ->
            uri.getQueryParameter("bid")?.takeIf { it.isNotEmpty() }?.let { session.bid = it }
            ContextProviderManager.getProviderFactory(session.sessionId).registerHolder(IBulletContainer::class.java, this)
        }
    }

    /**
     * Copy-on-write, so a listener added during a callback does not break the running loop;
     * addIfAbsent keeps each listener only once.
     */
    private val lifeCycleListeners = CopyOnWriteArrayList<IBulletLifeCycle>()

    /** The kit view of the page shown now. */
    final override var kitView: IKitViewService? = null
        private set

    fun addLifeCycleListener(listener: IBulletLifeCycle?) {
        listener?.let { lifeCycleListeners.addIfAbsent(it) }
    }

    /** Starts a session for [uri] and shows it; [listener] hears this load and later ones. */
    fun loadUri(uri: Uri, bundle: Bundle?, factory: ContextProviderFactory?, listener: IBulletLifeCycle?) {
        // Added first so the new listener also hears this load's onLoadStart.
        addLifeCycleListener(listener)
        // The old page is removed before the new session starts, so a failed load leaves no kit
        // view.
        releaseKitView()
        loadUri(uri)
        lifeCycleListeners.forEach { it.onLoadStart(uri, this) }
        if (uri.host == "lynxview" || uri.host == "lynxview_popup") {
            loadLynx(uri)
            return
        }
        // Any other host needs a web url; null ends the load with onLoadFail and no kit view.
        val url = WebKitView.webUrlOf(uri)
        if (url == null) {
            val e = IllegalArgumentException("no kit shows $uri")
            lifeCycleListeners.forEach { it.onLoadFail(uri, e) }
            return
        }
        // A factory passed in replaces providerFactory for this web kit only; the lambda relays
        // success to every listener, using the kitView current when it runs.
        val view = WebKitView(context, bulletContext?.bid ?: "default_bid", factory ?: providerFactory) {
            lifeCycleListeners.forEach { listener -> listener.onLoadUriSuccess(uri, kitView) }
        }
        // Listeners see the attached kit view in onKitViewCreate before loading starts.
        kitView = view
        addView(view.webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        lifeCycleListeners.forEach { it.onKitViewCreate(uri, view) }
        view.load(url)
    }

    private fun loadLynx(uri: Uri) {
        val bid = bulletContext?.bid ?: "default_bid"
        // A bid without an ILynxKitService, or a service that gives no view or no realView, ends
        // in onLoadFail below.
        val view = ServiceCenter.instance().get(bid, ILynxKitService::class.java)
            ?.createKitViewWithSessionId(bulletContext?.sessionId, BaseServiceToken(bid, BaseServiceContext(context, false)))
        val realView = view?.realView()
        if (realView == null) {
            val e = IllegalStateException("no Lynx kit view for $uri")
            lifeCycleListeners.forEach { it.onLoadFail(uri, e) }
            return
        }
        kitView = view
        addView(realView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Only a LynxKitView then loads the uri, reporting through the listeners relay.
        lifeCycleListeners.forEach { it.onKitViewCreate(uri, view) }
        (view as? LynxKitView)?.loadUri(uri, listeners)
    }

    /** Hands what a kit view reports of its load on to this view's listeners. */
    private val listeners = object : IBulletLifeCycle {
        override fun onRuntimeReady(uri: Uri, kitView: IKitViewService?) = lifeCycleListeners.forEach { it.onRuntimeReady(uri, kitView) }

        override fun onLoadUriSuccess(uri: Uri, kitView: IKitViewService?) = lifeCycleListeners.forEach { it.onLoadUriSuccess(uri, kitView) }

        override fun onLoadFail(uri: Uri, e: Throwable) = lifeCycleListeners.forEach { it.onLoadFail(uri, e) }
    }

    fun reLoadUri() {
        // A reload passes no bundle, factory or listener, so it uses providerFactory and the
        // listeners already registered.
        currentUri?.let { loadUri(it, null, null, null) }
    }

    /** The page comes to the front again, unless the host's [com.bytedance.ies.bullet.ui.common.a.VisibilityEventInterceptor] keeps the event. */
    fun onEnterForeground() {
        // The interceptor is read from providerFactory only, and only a WebKitView page is resumed
        // or, in onEnterBackground, paused.
        if (providerFactory.provideInstance(com.bytedance.ies.bullet.ui.common.a.VisibilityEventInterceptor::class.java)?.shouldInterceptForegroundEvent() == true) return
        (kitView as? WebKitView)?.webView?.onResume()
    }

    fun onEnterBackground() {
        if (providerFactory.provideInstance(com.bytedance.ies.bullet.ui.common.a.VisibilityEventInterceptor::class.java)?.shouldInterceptBackgroundEvent() == true) return
        (kitView as? WebKitView)?.webView?.onPause()
    }

    /** Drops the page and its bridge methods; the view shows nothing until the next load. */
    fun release() {
        // After release, later loads report only to listeners that are passed in again.
        releaseKitView()
        lifeCycleListeners.clear()
    }

    private fun releaseKitView() {
        (kitView as? WebKitView)?.let {
            removeView(it.webView)
            it.release()
        }
        // Also detaches the realView of other kit views, such as those added by loadLynx.
        kitView?.realView()?.let { removeView(it) }
        kitView = null
    }

    override fun getSessionId(): String? = bulletContext?.sessionId

    override fun onEvent(event: IEvent) {
        // With no IEventHandler in providerFactory, the event is dropped.
        providerFactory.provideInstance(IEventHandler::class.java)?.sendEvent(event.name, event.params, this)
    }
}
