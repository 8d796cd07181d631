/*
 * Hosts a page rendered by a Bullet web or Lynx kit from the activity's schema URI, and adds app
 * behavior around that container. onCreate first makes sure the web and Lynx kits and the Bullet
 * context are ready. initOuterContainer then builds the screen through a lazily created
 * DefaultBulletRootContainer, which holds the LsBulletContainerView and receives kit-view, schema
 * and context-factory events. A lost WebView render process sets renderProcessGone. The page
 * reloads at once if it is visible, otherwise on the next onResume, and onLoadStart clears the
 * flag. Lifecycle callbacks also attach the watermark, page assistant, debug view and popup
 * toasts, and choose exit animations.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ScrollView

import androidx.core.content.ContextCompat

import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import com.bytedance.commerce.base.string.isNotNullOrEmpty
import com.bytedance.common.utility.ICustomToast
import com.bytedance.ies.bullet.base.BulletKitContextRegistry
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.kit.web.export.BulletWebViewClient
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.base.lynx.ILynxKitService
import com.bytedance.ies.bullet.service.base.utils.removeQuery
import com.bytedance.ies.bullet.service.base.utils.safeGetQueryParameter
import com.bytedance.ies.bullet.service.base.web.IWebKitService
import com.bytedance.ies.bullet.service.schema.utils.getQueryParameterSafely
import com.bytedance.ies.bullet.service.sdk.param.OutAnimation
import com.bytedance.ies.bullet.ui.common.AbsBulletContainerActivity
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.assistant_api.service.ILsAssistantService
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.LsBulletContainerView
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.api.IBulletService
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.event.BulletEventObserver
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.DefaultBulletRootContainer
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.common.CommonActivityDelegate
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletHostView
import com.bytedance.lifeservice.crm.crossplatform_api.utils.BlankDetectHelper
import com.bytedance.lifeservice.crm.crossplatform_api.utils.WebViewMemoryMonitor
import com.bytedance.lifeservice.crm.crossplatform_impl.helper.ActivityHelper
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.BulletInitializer2
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.StatusBarUtils2
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.uikit.watermark.WaterMarkUtil
import com.bytedance.lifeservice.crm.utils.BlankDetectType
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.router.SmartRouter
import com.bytedance.services.apm.api.EnsureManager
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.agilelogger.ALog
import com.ss.android.ugc.aweme.base.activity.ActivityResultHost
import com.ss.android.ugc.aweme.base.activity.ActivityResultListener
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.framework.util.PopupToast

import com.bytedance.lifeservice.crm.crossplatform_impl.R

import org.json.JSONObject

/**
 * Implements ICustomToast by sending every toast call to one PopupToast, and ActivityResultHost by
 * keeping one result listener.
 */
public class BulletContainerActivity :
        AbsBulletContainerActivity(), ICustomToast, ActivityResultHost {
    /**
     * Created on the first toast request by ensurePopupToast, then driven by this activity's
     * resume, pause and destroy.
     */
    private var popupToast: PopupToast? = null

    /**
     * Holds a single listener; addResultListener replaces any earlier one.
     */
    private var activityResultListener: ActivityResultListener? = null

    private var scrollView: ScrollView? = null

    /**
     * When non-null, finishAfterTransition finishes directly instead of running the shared-element
     * exit.
     */
    private var snapshotBitmap: Bitmap? = null

    private var parentLayout: ViewGroup? = null

    /**
     * The schema's "url" query parameter after removeQuery and removal of one trailing slash, so
     * ".../page/" becomes ".../page". It is null when parsing throws or onCreate returned early.
     */
    private var url: String? = null

    private val tag = "BulletContainerActivity"

    /** The session id of the container this page shows. */
    val containerId: String?
        get() = bulletContainerView?.getSessionId()

    /**
     * Bound to the main looper, so the delayed scroll-view removal runs on the UI thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Created on the first read of bulletService and reused after that, so every caller shares one
     * root container.
     */
    private val rootContainer: Lazy<BulletHostView?> = lazy {
        DefaultBulletRootContainer()
    }

    /**
     * Kept as a field so the same Runnable instance is posted each time a load succeeds.
     */
    private val removeScrollViewTask = Runnable {
        removeScrollView()
    }

    private val activityHelper = ActivityHelper(this)

    /**
     * If bulletService is null, returns true without building any views. Otherwise the container
     * view goes inside the service's root view, not straight into the content view.
     */
    override fun initOuterContainer(uri: Uri): Boolean {
        val service = bulletService ?: return true
        val rootLayout = service.createContainerView(this)
        setContentView(rootLayout)
        bulletContainerView = LsBulletContainerView(this).apply containerView@{
            // Registers a WebView client so the loss of a renderer process is handled here instead
            // of ending the app.
            providerFactory.registerHolder(BulletWebViewClient::class.java, object : BulletWebViewClient() {
                override fun onRenderProcessGone(
                    view: WebView?,
                    renderProcessGoneDetail: com.bytedance.ies.bullet.service.base.web.RenderProcessGoneInfo?
                ): Boolean {
                    // Kept so onResume can reload a page that lost its renderer while hidden.
                    renderProcessGone = true
                    // The session id tags the memory-monitor reports below.
                    val sessionId: String? = this@BulletContainerActivity.contextProviderFactory?.provideInstance(
                        IBulletContainer::class.java
                    )?.getSessionId()
                    // 如果 activity 正在前台显示，那么尽快重新 reload
                    if (isVisibleToUser) {
                        this@BulletContainerActivity.reload()
                        this@BulletContainerActivity.bulletContainerView?.reportBlankDetectInstance(BlankDetectType.RE_DETECT.value())
                        WebViewMemoryMonitor.reportRebuildPrimary(this@BulletContainerActivity.url, sessionId)
                    }
                    LsLog.error(this@BulletContainerActivity.tag,"onRenderProcessGone, uri == ${this@containerView.currentUri}, didCrash:${renderProcessGoneDetail?.didCrash()}, isVisibleToUsr:$isVisibleToUser")
                    WebViewMemoryMonitor.reportDestroyPrimary(this@BulletContainerActivity.url, sessionId)
                    // 兜底上报 monitorV2
                    if (view != null) {
                        val account = ServiceManager.get().getService(IAccountService::class.java)?.lastLoginInfo
                        // Custom monitor event carrying crash state, renderer priority,
                        // visibility, url and login details, keyed by the container's session id.
                        WebViewMonitorHelper.getInstance().customReport(view, CustomInfo.Builder("lsmt_render_process_gone").apply {
                            setCategory(JSONObject(mapOf(
                                "didCrash" to  renderProcessGoneDetail?.didCrash(),
                                "priority" to  renderProcessGoneDetail?.rendererPriorityAtExit(),
                                "isVisibleToUsr" to isVisibleToUser,
                                "url" to this@BulletContainerActivity.url,
                                "loginType" to account?.type,
                                "employeeId" to account?.userInfo?.employeeId)))
                            setSample(0)
                            setMonitorId(this@containerView.getSessionId())
                        }.build())
                    }

                    // Returning true tells WebView the loss was handled, so Android does not kill
                    // the app process.
                    return true
                }
            })
        }
        // Stored so onInitUI can paint its background.
        this.rootLayout = rootLayout
        service.getRootView().addView(bulletContainerView)

        // The added delegate only calls through to the base delegate.
        activityWrapper.bindContainer(service.getKitContainer())
        activityWrapper.addDelegate(object : CommonActivityDelegate() {
            override fun onCreate(activity: Activity, bundle: Bundle?) {
                super.onCreate(activity, bundle)
            }

            override fun onResume(activity: Activity) {
                super.onResume(activity)
            }
            override fun onDestroy(activity: Activity) {
                super.onDestroy(activity)
            }
        })
        return true
    }

    /**
     * A NullPointerException from the base setup is reported through EnsureManager instead of
     * crashing, and the background color is still applied.
     */
    override fun onInitUI() {
        try {
            super.onInitUI()
        } catch (e: NullPointerException) {
            EnsureManager.ensureNotReachHere(e, "onInitUI exception")
        }

        rootLayout?.setBackgroundColor(
            ContextCompat.getColor(this, com.bytedance.lifeservice.crm.crossplatform_impl.R.color.BGPrimary)
        )
    }

    /**
     * Null before any load, false once a load starts, true after a renderer loss. Only true makes
     * onResume reload.
     */
    private var renderProcessGone: Boolean? = null

    /**
     * True from onResume until onStopInternal runs. It decides whether a renderer loss reloads at
     * once.
     */
    private var isVisibleToUser: Boolean = false;

    private val bulletService: BulletHostView?
        get() = rootContainer.value

    override fun getBid(): String? {
        return resolveBid()
    }

    /**
     * Initializes the kit context registry with this activity before reading bulletContext, and
     * falls back to the base bid when the context or its bid is null.
     */
    private fun resolveBid(): String? {
        BulletKitContextRegistry.init(this);
        return bulletContext?.bid ?: super.getBid()
    }

    /**
     * Kit services and the Bullet context are prepared before super.onCreate runs.
     */
    override fun onCreate(bundle: Bundle?) {
        ServiceManager.get().getService(IBulletService::class.java)?.let {
            it.ensureInitialized(IWebKitService::class.java)
            it.ensureInitialized(ILynxKitService::class.java)
        }
        BulletInitializer2.registerBulletContext()
        super.onCreate(bundle)

        lifecycle.addObserver(BulletEventObserver(contextProviderFactory, this))

        LsLog.info(tag, "onCreate() called; uri = ${schema?.toString()}")
        // For the two fixed URLs below, the method returns before the watermark is added, before
        // url is set and before any rebuild report. That leaves url null, so onResume and onPause
        // skip the page assistant.
        val url: String? = schema?.getQueryParameterSafely("url")
        // 协议页面不做后续处理
        if (url?.contains("https://static.example/obj/legal/98041bc2-bd25-43eb-9978-8b644cafe90b.html") == true) {
            return
        }
        if (url?.contains("https://static.example/obj/legal/e55ca744-6aba-4b21-b9cc-75ed4a0e0372.html") == true) {
            return
        }

        // 用户信息水印
        val accountService = ServiceManager.get().getService(IAccountService::class.java)
        val waterMarkText = accountService?.generateUserInfoWaterMarkText()
        // A watermark is added only when the account service gives a non-empty text.
        if (waterMarkText.isNotNullOrEmpty()) {
            WaterMarkUtil.addWatermark(this, waterMarkText ?: "")
        }
        // runCatching turns a parse failure into a null url instead of an exception.
        this.url = kotlin.runCatching {
            Uri.parse(schema?.safeGetQueryParameter("url") ?: "")
        }.getOrNull()?.removeQuery()?.removeSuffix("/")

        // A non-null bundle means the activity is being recreated, so both a destroy and a rebuild
        // are reported for the previous instance.
        if (bundle != null) {
            // 页面重建时上报
            val sessionId = contextProviderFactory?.provideInstance(IBulletContainer::class.java)?.getSessionId()
            WebViewMemoryMonitor.reportDestroySecondary(this.url, sessionId)
            WebViewMemoryMonitor.reportRebuildSecondary(this.url, sessionId)
        }
    }

    override fun onResume() {
        super.onResume()
        isVisibleToUser = true
        // Handles a renderer loss that happened while the page was hidden. The rebuild is reported
        // without a session id.
        if (renderProcessGone == true) {
            LsLog.info(tag, "render process gone, reload page:${currentUri}")
            reload()
            this.bulletContainerView?.reportBlankDetectInstance(BlankDetectType.RE_DETECT.value())
            WebViewMemoryMonitor.reportRebuildPrimary(url, null)
        }

        popupToast?.onResume()
        // The assistant is attached only for a non-empty url; onPause detaches it with the same
        // url.
        if (url.isNotNullOrEmpty()) {
            ServiceManager.get().getService(ILsAssistantService::class.java)
                ?.attachBulletPageAssistant(this, url)
        }

        ServiceManager.get().getService(ILsDebugService::class.java)?.attachDebugView(this)
    }

    /**
     * Forwards the new kit view to the root container, then starts blank-screen detection in
     * DETECT mode.
     */
    override fun onKitViewCreate(uri: Uri, service: IKitViewService?) {
        super.onKitViewCreate(uri, service)
        service?.let { bulletService?.onKitViewCreate(uri, it) }
        this.bulletContainerView?.reportBlankDetectInstance(BlankDetectType.DETECT.value())
    }

    /**
     * Does nothing when schema is null. Otherwise it passes this activity, the container view, the
     * schema string and the detection type to BlankDetectHelper.
     */
    private fun BulletContainerView.reportBlankDetectInstance(type: Int) {
        this@BulletContainerActivity.schema?.apply {
            BlankDetectHelper.initBlankDetect(this@BulletContainerActivity, this@reportBlankDetectInstance, this.toString(), type)
        }
    }

    override fun onKitViewDestroy(uri: Uri, service: IKitViewService?, e: Throwable?) {
        super.onKitViewDestroy(uri, service, e)
        bulletService?.onKitViewDestroy(uri, service, e)
    }

    /**
     * Clearing the flag on each new load stops a renderer loss from an earlier load from forcing
     * another reload.
     */
    override fun onLoadStart(uri: Uri, container: IBulletContainer?) {
        super.onLoadStart(uri, container)
        renderProcessGone = false;
    }

    /**
     * Registers the root container as the BulletHostView holder and as a lifecycle listener, and
     * merges its context factory into the container's providers. Nothing happens when
     * bulletService is null.
     */
    override fun onActivityLoadUri() {
        bulletService?.apply {
            bulletContainerView?.providerFactory?.registerHolder(BulletHostView::class.java, this)
            bulletContainerView?.addLifeCycleListener(this)
            createContextFactory(this@BulletContainerActivity)?.let {
                bulletContainerView?.providerFactory?.merge(it)
            }
        }
    }

    override fun onLoadUriSuccess(uri: Uri, service: IKitViewService?) {
        super.onLoadUriSuccess(uri, service)
        // Removes the scroll view 600 ms after a successful load. Each success posts the task
        // again.
        mainHandler.postDelayed(removeScrollViewTask, 600)
    }

    /**
     * A NullPointerException from the base handler is reported instead of crashing. The exit
     * animation and schema binding below still run.
     */
    override fun onLoadModelSuccess(uri: Uri, service: IKitViewService?, schemaModelUnion: com.bytedance.ies.bullet.service.schema.i) {
        try {
            super.onLoadModelSuccess(uri, service, schemaModelUnion)
        } catch (e: NullPointerException) {
            EnsureManager.ensureNotReachHere(e, "ImmersionBar NPE")
        }
        // For BOTTOM or RIGHT, the enter animation is 0 and the matching slide-out resource is
        // used; any other value leaves the transition unchanged.
        when (uiModel?.c()?.c()){
            OutAnimation.BOTTOM -> super.overridePendingTransition(0, R.anim.bullet_bottom_out)
            OutAnimation.RIGHT -> super.overridePendingTransition(0, R.anim.bullet_right_out)
            else -> {}
        }
        // Gives the parsed schema model to the root container.
        bulletService?.bindSchema(schemaModelUnion)
    }

    /**
     * The loading view comes from IBulletService and fills its parent in both directions.
     */
    override fun provideLoadingView(): View {
        return getLoadingView()
    }

    override fun provideLoadingViewLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun showCustomToast(
        resId: Int,
        contentStr: String
    ) {
        // Every toast overload returns quietly once the activity is finishing.
        if (!ensurePopupToast()) {
            return
        }
        popupToast?.showToast(resId, contentStr)
    }

    override fun showCustomToast(
        resId: Int,
        contentStr: String,
        width: Int,
        height: Int
    ) {
        if (!ensurePopupToast()) {
            return
        }
        popupToast?.showToast(resId, contentStr, width, height)
    }

    override fun showCustomToast(
        contentStr: String,
        width: Int,
        height: Int
    ) {
        if (!ensurePopupToast()) {
            return
        }
        popupToast?.showToast(contentStr, width, height)
    }

    override fun showCustomToast(contextStr: String) {
        if (!ensurePopupToast()) {
            return
        }
        popupToast?.showToast(contextStr)
    }

    override fun showCustomLongToast(resId: Int, contentStr: String) {
        if (!ensurePopupToast()) {
            return
        }

        popupToast?.showLongToast(resId, contentStr)
    }

    override fun onPause() {
        super.onPause()
        popupToast?.onPause()
        if (url.isNotNullOrEmpty()) {
            ServiceManager.get().getService(ILsAssistantService::class.java)
                ?.detachBulletPageAssistant(this, url)
        }
        ServiceManager.get().getService(ILsDebugService::class.java)?.detachDebugView(this)
    }

    override fun dismissCustomToast() {
        popupToast?.hidePopupToast()
    }

    override fun onDestroy() {
        super.onDestroy()
        popupToast?.onDestroy()
        ALog.i(tag,"onDestroy() called; uri = ${schema?.toString()}")
    }

    /**
     * Unlike onLoadModelSuccess, values other than BOTTOM and RIGHT fall back to a slide-in-left
     * and slide-out-right pair.
     */
    override fun finish() {
        super.finish()
        when (uiModel?.c()?.c()){
            OutAnimation.BOTTOM -> super.overridePendingTransition(0, R.anim.bullet_bottom_out)
            OutAnimation.RIGHT -> super.overridePendingTransition(0, R.anim.bullet_right_out)
            else -> super.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun addResultListener(listener: ActivityResultListener) {
        this.activityResultListener = listener
    }

    /**
     * The base class handles the result first, then the single registered listener gets it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        activityResultListener?.onActivityResult2(requestCode, resultCode, intent)
    }

    override fun shouldStatusBarUseDarkFontByDefault(): Boolean {
        return StatusBarUtils2.useDarkFont();
    }

    /**
     * With a snapshot present, a plain finish replaces the transition; finish also applies this
     * class's exit animations.
     */
    override fun finishAfterTransition() {
        if (snapshotBitmap != null) {
            super.finish();
        } else {
            super.finishAfterTransition()
        }
    }

    private fun getLoadingView(): View {
        return ServiceManager.get().getService(IBulletService::class.java).getBulletLoadingView(this)
    }

    /**
     * Returns false while finishing, so no toast is created or shown on a closing activity. The
     * PopupToast is made only once, with hideSystemUI(false).
     */
    private fun ensurePopupToast(): Boolean {
        if (isFinishing) {
            return false
        }
        if (popupToast == null) {
            popupToast = PopupToast(this)
            popupToast?.hideSystemUI(false)
        }
        return true
    }

    /**
     * Runs from removeScrollViewTask after a load succeeds.
     */
    private fun removeScrollView() {
        parentLayout?.removeView(scrollView)
    }

    override fun setTitleBarStatus(titleBarStatus: com.bytedance.ies.bullet.ui.common.view.d?) {
        val service = bulletService ?: return
    }

    /**
     * Only type 1 is handled. It opens the search route with extra as the keyword and copies
     * enter_from from the current URI; other types are ignored.
     */
    override fun callAction(type: Int, extra: String) {
        if (type == 1) {
            val enterFrom = bulletContainerView?.currentUri?.getQueryParameterSafely("enter_from")
            SmartRouter.buildRoute(this, "aweme://search")
                .withParam("keyword", extra)
                .withParam("needBack2Origin", "1")
                .withParam("enter_from", enterFrom)
                .withParam("enter_method", "long_press_search")
                .open()
        }
    }

    override fun onStart() {
        super.onStart()
        ALog.i(tag, "onStart() called; uri = ${schema?.toString()}")
    }

    /**
     * Public so the companion can call it. It runs the base onStop, then marks the page hidden, so
     * later renderer losses wait for onResume.
     */
    fun onStopInternal() {
        super.onStop()
        isVisibleToUser = false
        ALog.i(tag,"onStop() called; uri = ${schema?.toString()}")
    }

    /**
     * Routes through onStopCompat so the pre-draw step runs after the stop.
     */
    override fun onStop() {
        onStopCompat(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        /**
         * After stopping, if EnterTransitionCrashOptimizer has a context and the API level is at
         * least LOLLIPOP, it forces one pre-draw pass on the decor view. Any throwable from that
         * pass is swallowed.
         */
        fun onStopCompat(activity: BulletContainerActivity) {
            activity.onStopInternal()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (throwable: Throwable) {
                    }
                }
            }
        }
    }
}
