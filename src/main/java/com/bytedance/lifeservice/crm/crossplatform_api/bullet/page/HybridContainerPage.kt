/*
 * Hosts a hybrid web page inside a fragment. It opens a container from the schema in pageProps,
 * places the container's view in the fl_page_container frame, and drives reloads, visibility
 * events and timing reports from the fragment lifecycle. onCreateView builds the container through
 * loadBulletView unless one already exists. onResume, onHiddenChanged and the render-process-gone
 * callback reload it when needed. The released, visible and renderProcessGone flags are shared
 * between the lifecycle callbacks and the web client registered in registerBulletHolders, so a
 * renderer crash while the page is stopped is recovered on the next resume.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.page

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import com.bytedance.apm.trace.fps.FpsTracer
import com.bytedance.commerce.base.string.isNotNullOrEmpty
import com.bytedance.crash.Ensure
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.core.container.BulletActivityWrapper
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.BulletContextManager
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.ies.bullet.core.IBulletLifeCycleListener
import com.bytedance.ies.bullet.kit.web.export.BulletWebViewClient
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.base.utils.removeQuery
import com.bytedance.ies.bullet.service.base.web.RenderProcessGoneInfo
import com.bytedance.ies.bullet.service.schema.utils.getQueryParameterSafely
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.lifeservice.crm.crossplatform_api.R
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletOpener
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletContainerHost
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.LsBulletContainerView
import com.bytedance.lifeservice.crm.crossplatform_api.utils.BlankDetectHelper
import com.bytedance.lifeservice.crm.crossplatform_api.utils.TimingRecord
import com.bytedance.lifeservice.crm.crossplatform_api.utils.WebViewMemoryMonitor
import com.bytedance.lifeservice.crm.uikit.base.BaseFragment
import com.bytedance.lifeservice.crm.uikit.base.PageProps
import com.bytedance.lifeservice.crm.utils.BlankDetectType
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.slardar.SlardarCategoryUtils
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.util.UUID

abstract class HybridContainerPage : BaseFragment<HybridContainerViewModel>() {
    /**
     * Set by setPageUri from the raw uri string. getPageName falls back to "HybridPage" while it
     * is null, and that name also keys the FpsTracer.
     */
    private var pageName: String? = null

    /**
     * Checked in onCreateView: when true, the fragment expects bulletViewHolder to exist already
     * and does not open a container itself. markTabClicked also branches on it.
     */
    private var usePreload = false
    /**
     * Set by release and cleared in onCreate. While it is true, loadBulletView returns at once
     * without opening a container.
     */
    private var released = false
    /**
     * Holds the opened container. It is null before loadBulletView and after release, so every use
     * goes through a safe call.
     */
    private var bulletViewHolder: BulletContainerHost? = null

    /**
     * Must be assigned before onCreateView, reloadPage or any report method reads its schema or
     * pageName, otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var pageProps: PageProps
    private var fpsTracer: FpsTracer? = null

    /**
     * The timing for page enter.
     */
    private var pageTimer: TimingRecord? = null

    /**
     * Guards the first-appearance work in onResume, so the appear timing and did-appear event are
     * sent once per fragment instance.
     */
    private var hasAppeared: Boolean = false
    private var tabClicked: Boolean = false
    /**
     * Event handed in through setPendingEvent and sent to the container 1500 ms after a load
     * succeeds. It is not cleared after dispatch, so each later successful load sends it again.
     */
    private var pendingEvent: IEvent? = null
    /**
     * When true, onDestroy skips release, so the container outlives the fragment's destruction.
     */
    private var keepAlive: Boolean = false
    //是否渲染进程挂了
    private var renderProcessGone: Boolean = false

    var preloadDone: Boolean = false
    var loadFailed: Boolean = false
    /**
     * True from onResume until onStop. It decides whether a render-process crash triggers an
     * immediate reload or waits for the next onResume.
     */
    private var visible: Boolean = false
    /**
     * Inner page url taken from the container's current uri in onCreateView, with query and
     * trailing slash removed. It is used as a label in crash and memory reports.
     */
    private var pageUri: String? = null
    /**
     * Stays -1 until markTabClicked records a click time in non-preload mode. loadBulletView then
     * passes it to the container.
     */
    var containerInitTimestamp: Long = -1
        private set

    private val bulletUiHelper = com.bytedance.ies.bullet.ui.common.utils.KeyboardPaddingHelper()

    fun setPendingEvent(event: IEvent?) {
        pendingEvent = event
    }

    private val tag = "HybridContainerPage"

    open fun setPageUri(uri: String?): Unit {
        pageName = uri
    }

    open fun getPageName(): String {
        return pageName ?: "HybridPage"
    }

    override fun getLayoutId(): Int = R.layout.page_hybrid

    /**
     * Rebuilds the container on the UI thread: it opens a new one through loadBulletView, swaps it
     * into the frame in place of the old view, then reloads it. Failures are caught and logged
     * rather than thrown. Nothing happens when the fragment has no activity.
     */
    fun reloadPage() {
        renderProcessGone = false
        activity?.apply {
            runOnUiThread {
                kotlin.runCatching {
                    // This reassigns bulletViewHolder, so the view added below belongs to the new
                    // container. loadBulletView returns early if the page was released.
                    loadBulletView(this, false)
                    getRootView()?.apply {
                        val flContainer = findViewById<FrameLayout>(R.id.fl_page_container)
                        if (flContainer != null) {
                            // Clearing first keeps one container view in the frame instead of the
                            // dead one plus the new one.
                            flContainer.removeAllViews()
                            flContainer.addView(bulletViewHolder?.getView())
                            bulletViewHolder?.reload()
                            flContainer
                        } else null
                    }
                }.onFailure {
                    LsLog.error(tag, "reload error ${it.message},schema:${pageProps.schema}")
                }.onSuccess {
                    LsLog.info(tag, "reload success,schema:${pageProps.schema}")
                }
            }
        }
    }

    /**
     * Reloads the current uri in the existing container, whereas reloadPage creates a new
     * container.
     */
    fun reload(): Unit {
        renderProcessGone = false
        loadFailed = false
        Log.e(tag, "HybridContainerPage.reload")
        bulletViewHolder?.kitContainer?.reLoadUri()
    }

    /**
     * Points the existing container at a new url with fresh open arguments. The activity is passed
     * as the lifecycle only when it implements IBulletLifeCycle; otherwise null is passed.
     */
    fun loadSchema(url: String) {
        renderProcessGone = false
        loadFailed = false
        val uri = Uri.parse(url)
        val cycle = activity as? IBulletLifeCycle
        bulletViewHolder?.kitContainer?.let { it.loadUri(uri, BulletOpener.buildOpenArgs(), it.providerFactory, cycle) }
    }

    fun isUsePreload(): Boolean {
        return usePreload
    }

    /**
     * Opens a container for pageProps.schema and stores it in bulletViewHolder. A TimingRecord
     * from the container's provider factory receives this call's start time, which reportDidAppear
     * later pairs with the first onResume time.
     */
    private fun loadBulletView(activity: Activity, forPreload: Boolean = false) {
        if (released) return
        val start = System.currentTimeMillis()
        // The wrapper binds the activity to this fragment's lifecycle for the container.
        val bulletActivity = BulletActivityWrapper(activity)
        bulletActivity.bindLifecycle(this)

        loadFailed = false

        // The schema's inner url gains tab_session_id, plus pre_render=1 when forPreload is true.
        // injectLambda runs registerBulletHolders, so the custom web client and visibility
        // interceptor sit in the provider factory.
        bulletViewHolder = BulletOpener
            .openContainer(
                activity, addPreloadParam(pageProps.schema, forPreload), bulletActivity,
                this as LifecycleOwner,
                customLifeCycleListener = object : IBulletLifeCycleListener.Base() {
                    override fun onLoadUriSuccess(uri: Uri, service: IKitViewService?) {
                        super.onLoadUriSuccess(uri, service)
                        loadFailed = true
                        // Each successful load schedules the pending event for delayed dispatch.
                        scheduleEventDispatch()

                    }
                },
                injectLambda = { bulletView -> registerBulletHolders(bulletView) },
            )
        // Pinning text zoom at 100 stops the system font scale from changing the page layout.
        bulletViewHolder?.let { holder ->
            (holder.kitContainer?.kitView?.realView() as? WebView)
                ?.settings
                ?.textZoom = 100
        }
        // Only in non-preload mode is the click time from markTabClicked copied to the container
        // here. In preload mode, markTabClicked writes it to the container directly.
        if(!isUsePreload()){
            (bulletViewHolder?.kitContainer as? LsBulletContainerView)?.apply {
                setContainerInitTimestamp(this@HybridContainerPage.containerInitTimestamp)
                setUsePreload(this@HybridContainerPage.isUsePreload())
            }
        }

        pageTimer = bulletViewHolder?.kitContainer?.providerFactory?.provideInstance<TimingRecord>(
            TimingRecord::class.java
        )
        pageTimer?.startTime = start
    }

    /**
     * Registers two holders in the container's provider factory: a web client that handles
     * renderer death and a visibility interceptor keyed to this fragment's hidden state.
     */
    private fun registerBulletHolders(bulletContainerView: BulletContainerView): Unit {
        val wkClass = BulletWebViewClient::class.java
        val providerFactory = bulletContainerView.providerFactory
        providerFactory.registerHolder(
            wkClass,
            object : BulletWebViewClient() {
                // Returning true tells WebView that the app handled the renderer's death, so the
                // app process is not killed. Any exception during handling is logged, and true is
                // still returned.
                override fun onRenderProcessGone(
                    webView: WebView?,
                    detail: RenderProcessGoneInfo?
                ): Boolean {
                    try {
                        preloadDone = true
                        // Setting the flag first lets onResume rebuild the page later if it is not
                        // visible now.
                        renderProcessGone = true
                        val bulletContainer =
                            providerFactory.provideInstance(IBulletContainer::class.java)
                        val currentSessionId = bulletContainer?.getSessionId()
                        WebViewMemoryMonitor.reportDestroyPrimary(pageUri, currentSessionId)
                        // A visible page is rebuilt at once and re-checked for a blank screen.
                        // Otherwise the rebuild waits for onResume.
                        if (visible) {
                            reloadPage()
                            reportBlankDetect(BlankDetectType.RE_DETECT.value())
                            WebViewMemoryMonitor.reportRebuildPrimary(pageUri, currentSessionId)
                        }
                        LsLog.error(
                            tag,
                            "onRenderProcessGone, uri == $pageUri, didCrash:${detail?.didCrash()}"
                        )

                        // The monitor report needs the dead WebView instance, so it is sent only
                        // when the callback supplies one. It carries the crash flag, renderer
                        // priority, page url and login identifiers.
                        if (webView != null) {
                            val accountService =
                                ServiceManager.get().getService(IAccountService::class.java)
                            val userInfo = accountService?.getLastLoginInfo()

                            WebViewMonitorHelper.getInstance().customReport(
                                webView,
                                CustomInfo.Builder("lsmt_render_process_gone")
                                    .setCategory(
                                        SlardarCategoryUtils.toJson(
                                            mapOf(
                                                "didCrash" to detail?.didCrash(),
                                                "priority" to detail?.rendererPriorityAtExit(),
                                                "url" to pageUri,
                                                "loginType" to userInfo?.type,
                                                "accountID" to userInfo?.userInfo?.getDepartmentIdOrEmployeeId(),
                                                "employeeId" to userInfo?.userInfo?.employeeId,
                                            )
                                        )
                                    )
                                    .setSample(0)
                                    .setMonitorId(currentSessionId)
                                    .build()
                            )
                        }
                    } catch (t: Exception) {
                        LsLog.error("LsBulletManager", "onRenderProcessGone error", t)
                    }
                    return true
                }
            })
        // Foreground events always pass through, while background events are intercepted whenever
        // this fragment is hidden.
        providerFactory.registerHolder(
            com.bytedance.ies.bullet.ui.common.a.VisibilityEventInterceptor::class.java,
            object : com.bytedance.ies.bullet.ui.common.a.VisibilityEventInterceptor() {
                override fun shouldInterceptForegroundEvent(): Boolean {
                    return false
                }

                override fun shouldInterceptBackgroundEvent(): Boolean {
                    return isHidden
                }
            });
    }


    private val urlParamKey = "url"
    private val preRenderParamKey = "pre_render"
    private val tabSessionIdParamKey = "tab_session_id"
    private val preRenderParamValue = "1"
    /**
     * Random per fragment instance and appended as tab_session_id to the inner url of every
     * container this fragment opens, so all of its loads share one id.
     */
    val sessionId = UUID.randomUUID().toString()
    private fun addPreloadParam(schema: String, forPreload: Boolean): String {
        try {
            val srcUri = Uri.parse(schema)

            val preloadUrl = Uri.parse(srcUri.getQueryParameter(urlParamKey)).buildUpon()
            if (forPreload) {
                preloadUrl.appendQueryParameter(preRenderParamKey, preRenderParamValue)
                    .appendQueryParameter(tabSessionIdParamKey, sessionId)
            } else {
                preloadUrl.appendQueryParameter(tabSessionIdParamKey, sessionId)

            }

            val paramKeys = srcUri.queryParameterNames
            // Clearing the query and re-appending keeps the keys in their original order.
            // queryParameterNames is a set and getQueryParameter returns the first value, so a
            // repeated key collapses to its first value.
            val sumUriBuilder = srcUri.buildUpon().clearQuery()

            for (key in paramKeys) {
                if (urlParamKey == key) {
                    sumUriBuilder.appendQueryParameter(key, preloadUrl.build().toString())
                } else {
                    sumUriBuilder.appendQueryParameter(key, srcUri.getQueryParameter(key))
                }
            }
            return sumUriBuilder.build().toString()
        } catch (e: Exception) {
            Ensure.ensureNotReachHere(e, "addPreloadParam error")
            return schema
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Normal path: build the container now, unless preload mode expects one prepared
        // elsewhere.
        if (bulletViewHolder == null && !usePreload) {
            activity?.run {
                loadBulletView(this)
            }
        }
        // Fallback when no container exists, such as preload mode without a prepared one. It
        // reports the case, clears released so loadBulletView does not bail out, and builds the
        // container here.
        if (bulletViewHolder == null) {
            Ensure.ensureNotReachHere("illegal mLsBulletView, usePreload:$usePreload,isRelease:$released")
            released = false
            activity?.run {
                loadBulletView(this)
            }

        }
        pageUri = kotlin.runCatching {
            val uri = Uri.parse(
                bulletViewHolder?.kitContainer?.currentUri?.run {
                    getQueryParameterSafely("url")
                } ?: ""
            )
            uri
        }.getOrNull()?.removeQuery()?.removeSuffix("/")

        getRootView()?.apply {
            val flContainer = findViewById<FrameLayout>(R.id.fl_page_container)
            if (flContainer != null) {
                flContainer.addView(bulletViewHolder?.getView())
            }
        }

        // The FPS tracer exists only when getPageName is non-empty. onResume starts it and onPause
        // stops it.
        if (getPageName().isNotNullOrEmpty()) {
            fpsTracer = FpsTracer(getPageName())
        }
        // Starts the first blank-screen detection as soon as the view exists.
        reportBlankDetect(BlankDetectType.DETECT.value())

        return getRootView()
    }

    override fun onResume() {
        super.onResume()
        // The first resume closes the timer started in loadBulletView and sends the appear and
        // tab-show events once.
        if (!hasAppeared) {
            pageTimer?.endTime = System.currentTimeMillis()
            reportDidAppear()
            reportTabPageShow()
            hasAppeared = true
        }
        visible = true
        // Rebuilds a page whose renderer died while it was not visible. The session id is not at
        // hand here, so null is reported.
        if (renderProcessGone) {
            LsLog.info(tag, "render process gone, reload page:$pageUri")
            reloadPage()
            reportBlankDetect(BlankDetectType.RE_DETECT.value())
            WebViewMemoryMonitor.reportRebuildPrimary(pageUri, null)
        }

        fpsTracer?.start()
    }

    override fun onStop() {
        super.onStop()
        visible = false
    }

    /**
     * Tab switches arrive as hide and show rather than pause and resume. Hiding tells the
     * container it entered the background; showing reports a tab view and calls reload on the
     * holder.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            LsLog.debug("HybridContainerPage", "onEnterBackground")
            bulletViewHolder?.onEnterBackground()
        } else {
            LsLog.debug("HybridContainerPage", "onEnterForeground")
            reportTabPageShow()
            bulletViewHolder?.reload()
        }
    }

    /**
     * Sends a tab_page_show event named by pageProps.pageName, on the first resume and on every
     * unhide.
     */
    fun reportTabPageShow() {
        //上报tab切换事件
        ServiceManager.get().getService(IAccountDepend::class.java)?.onEvent(
            "tab_page_show",
            ParamsBuilder().put("tab_name", pageProps.pageName)
        )
    }

    /**
     * Sends the time from container opening to first appearance. For example, start 1000 and end
     * 1350 give a duration of 350. Nothing is sent if no TimingRecord was provided.
     */
    private fun reportDidAppear() {
        // The local copy lets the mutable property be smart-cast to non-null.
        val pageTimer = pageTimer
        if (pageTimer != null) {
            val params = ParamsBuilder()
                .put("containerInitTimestamp", pageTimer.startTime)
                .put("appearTimestamp", pageTimer.endTime)
                .put("duration", pageTimer.endTime - pageTimer.startTime)
                .put("preRender", if (isUsePreload()) 1 else 0)
            ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
                ?.onEvent("lsmt_operation_didappear", params, true)
        }
    }

    fun getBulletViewHolder(): BulletContainerHost? {
        return bulletViewHolder
    }

    override fun onPause() {
        super.onPause()
        fpsTracer?.stop()
    }

    /**
     * A fresh fragment instance starts unreleased, so loadBulletView can run again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        released = false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!keepAlive) {
            release()
        }
    }

    /**
     * Schedules the pending event to dispatch after a delay.
     */
    fun scheduleEventDispatch() {
        // Posting on the main looper runs the dispatch on the UI thread 1500 ms later. If the
        // holder has been released by then, nothing is sent.
        Handler(Looper.getMainLooper()).postDelayed({ dispatchPendingEvent() }, 1500)
    }

    private fun dispatchPendingEvent() {
        pendingEvent?.also {
            getBulletViewHolder()?.kitContainer?.let { view ->
                view.onEvent(it)
            }
        }
    }

    /**
     * Records that the user opened this tab. In preload mode the container already exists, so the
     * click time goes straight to it; otherwise it waits in containerInitTimestamp until
     * loadBulletView passes it on.
     */
    fun markTabClicked() {
        tabClicked = true
        if (usePreload) {
            (getBulletViewHolder()?.kitContainer as? LsBulletContainerView)?.apply {
                setContainerInitTimestamp(System.currentTimeMillis())
                setUsePreload(this@HybridContainerPage.isUsePreload())
            }
        } else {
            containerInitTimestamp = System.currentTimeMillis()
        }

    }


    /**
     * Tags the web view monitor with tab-click state, releases the container context and the
     * container, and resets the tab-click flag.
     */
    fun release() {
        (getBulletViewHolder()?.kitContainer as? LsBulletContainerView)?.run {
            (kitView?.realView() as? WebView)?.let {
                // Values are strings: 1 for yes and 2 for no.
                val tabClickTag = mapOf(
                    "lsmt_is_tab_click" to if (tabClicked) "1" else "2",
                    "lsmt_is_tab_leave_without_appear" to if (isLeaveWithoutAppear) "1" else "2"
                )
                tabClickTag.forEach { (key, value) ->
                    WebViewMonitorHelper.getInstance().addContext(
                        it,
                        key,
                        value
                    )
                }
            } ?: return

            // The context is removed from the shared BulletContextManager before its own release.
            bulletContext?.let {
                BulletContextManager.getInstance().release(it)
                it.release()
            }
        }
        bulletViewHolder?.kitContainer?.release()
        // Clearing the holder and setting released makes later loadBulletView calls return early
        // until onCreate resets the flag.
        bulletViewHolder = null
        tabClicked = false
        released = true
    }


    /**
     * @param blankDetectType 白屏检测类型
     * @see BlankDetectType
     */
    fun reportBlankDetect(blankDetectType: Int) {
        // Needs an open container; with none, no detection starts. The type separates the first
        // check after view creation from re-checks after a renderer rebuild.
        bulletViewHolder?.kitContainer?.let { bulletContainerView ->
            BlankDetectHelper.initBlankDetect(
                this as LifecycleOwner,
                bulletContainerView,
                pageProps.schema,
                blankDetectType
            )
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Cached views are dropped together with the fragment's view, so none outlive onDestroyView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Must be set before onDestroy to take effect. With true, the container is not released there.
     */
    fun setKeepAlive(keepAlive: Boolean) {
        this.keepAlive = keepAlive
    }



}
