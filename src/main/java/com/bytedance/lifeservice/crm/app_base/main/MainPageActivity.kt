/*
 * Hosts the main page in a Bullet container placed inside fl_page_container, with onCreate and
 * onResume doing their work inside InitSchedulerWrapper periods. Schema-open events from the event
 * bus are routed at once while the app is in the foreground; otherwise only the latest one is held
 * until the background observable reports foreground. renderProcessGone and visibleToUser are
 * shared with RenderGoneWebViewClient and BulletLifeCycleListener, so a lost renderer reloads the
 * page either immediately or on the next resume. Back must be pressed twice within 3000 ms to
 * finish the activities on the stack.
 */
package com.bytedance.lifeservice.crm.app_base.main

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.widget.FrameLayout
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.commerce.base.string.isNotNullOrEmpty
import com.bytedance.ies.bullet.core.container.BulletActivityWrapper
import com.bytedance.ies.ugc.appcontext.AppMonitor
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.app_base.R
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.MerchantWsChannelManager
import com.bytedance.lifeservice.crm.app_shell.InitSchedulerWrapper
import com.bytedance.lifeservice.crm.app_shell.ability.router.LsSchemaRouter
import com.bytedance.lifeservice.crm.assistant_api.api.AssistantSwitch
import com.bytedance.lifeservice.crm.assistant_api.callback.AssistantStateListener
import com.bytedance.lifeservice.crm.assistant_api.service.ILsAssistantService
import com.bytedance.lifeservice.crm.event.MessageEvent
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletContainerHost
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletOpener
import com.bytedance.lifeservice.crm.crossplatform_api.utils.BlankDetectHelper
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.ToastHelper
import com.bytedance.lifeservice.crm.uikit.watermark.WaterMarkUtil
import com.bytedance.lifeservice.crm.utils.BlankDetectType
import com.bytedance.lifeservice.crm.utils.disposeOnDestroy
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainPageActivity : LsActivity() {
    /**
     * Replaced by a new wrapper bound to this activity's lifecycle each time initBulletContainer
     * runs, including during reloadPage.
     */
    private var bulletWrapper: BulletActivityWrapper? = null

    /**
     * Internal so RenderGoneWebViewClient can reach its kitContainer; null before
     * initBulletContainer and during reloadPage, so every use goes through a safe call.
     */
    internal var bulletPage: BulletContainerHost? = null

    /**
     * Inner address taken from the url or surl query parameter of url, or an empty string; it is
     * the key used both to attach and to detach the assistant.
     */
    private var pageUrl: String? = null

    private var pageTag = ""

    /**
     * Defaults to MainPage.getHomePageUrl() so the field is never null; initPage replaces
     * it with the "url" intent extra when one is present.
     */
    internal var url: String = MainPage.getHomePageUrl()

    /**
     * Lazy, so reloads reuse the same client and listener instances rather than creating new ones
     * for each container.
     */
    private val webViewClientHolder: RenderGoneWebViewClient by lazy { RenderGoneWebViewClient(this) }

    private val bulletLifeCycleHolder: BulletLifeCycleListener by lazy { BulletLifeCycleListener(this) }

    private fun getWebViewClient() = webViewClientHolder
    private fun getBulletLifeCycle() = bulletLifeCycleHolder


    /**
     * initPage runs in the period after super.onCreate; the period before super runs only
     * OnCreateNoOpAction.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainPageActivity", "onCreate", true);
        InitSchedulerWrapper.runPeriod(InitPeriod.MAIN_ONCREATE2SUPER, OnCreateNoOpAction)
        super.onCreate(savedInstanceState)
        InitSchedulerWrapper.runPeriod(InitPeriod.MAIN_SUPER2ONCREATEEND) { initPage() }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainPageActivity", "onCreate", false);
    }

    /**
     * url must be set before initBulletContainer, which opens the container with it; the event bus
     * registration here is paired with the unregister in onDestroy.
     */
    private fun initPage() {
        setContentView(R.layout.activity_homepage)
        EventBusWrapper.register(this)
        url = intent.getStringExtra("url") ?: MainPage.getHomePageUrl()
        pageUrl = resolveUrl(Uri.parse(url))
        ServiceManager.get().getService(IAccountService::class.java)?.setupToken();
        MerchantWsChannelManager.ensureConnected()
        initBulletContainer()

        // 添加用户信息水印
        val userInfo = ServiceManager.get().getService(IAccountService::class.java)?.generateUserInfoWaterMarkText()
        // The watermark is added only when the account service exists and returns non-empty text.
        if (userInfo.isNotNullOrEmpty()) {
            WaterMarkUtil.addWatermark(this, userInfo ?: "")
        }

        // Subscribed last; until the observable first emits, inBackground stays false and schema
        // events open immediately.
        observeBackground()
    }

    /**
     * Runs on the main thread. The schema opens on the live top activity, not necessarily this
     * one, and a null message is passed as an empty string. In the background a later event
     * overwrites an earlier pending one, so only the newest is opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveOpenSchemaEvent(event: MessageEvent) {
        LsLog.info("MainPageActivity", "onReceiveOpenSchemaEvent:${event.message}")
        val topValidCtx = ActivityStack2.getLiveTopActivity()
        LsLog.info("MainPageActivity", "topValidCtx:$topValidCtx,isBackground:$inBackground,isVisibleToUsr:$visibleToUser")
        if (!inBackground) {
            LsLog.info("MainPageActivity", "openSchema:${event.message}")
            LsSchemaRouter.openSchemaInternal(topValidCtx, event.message ?: "")
        } else {
            LsLog.info("MainPageActivity", "wait2openSchema:${event.message}")
            pendingSchemaEvent = event
        }
    }

    /**
     * Mirrors the last value from the app background observable.
     */
    private var inBackground = false
    private var pendingSchemaEvent: MessageEvent? = null

    @SuppressLint("CheckResult")
    private fun observeBackground() {
        // Disposed in onDestroy; on each switch to foreground the pending event is opened once and
        // cleared, so it is not replayed on later switches.
        AppMonitor.getAppEnterBackgroundOb()
                .subscribe { inBackground ->
                    this@MainPageActivity.inBackground = inBackground
                    if (!inBackground) {
                        pendingSchemaEvent?.let {
                            val topValidCtx = ActivityStack2.getLiveTopActivity()
                            LsLog.info("MainPageActivity", "openSchema when foreground:$topValidCtx")
                            LsSchemaRouter.openSchemaInternal(topValidCtx, it.message ?: "")
                            pendingSchemaEvent = null
                        }
                    }
                }.disposeOnDestroy(this)
    }

    /**
     * Rebuilds the page: releases the old kit container, opens a new one with the same url, swaps
     * its view into fl_page_container, reloads, then reports blank detection as RE_DETECT.
     * runOnUiThread runs the block at once on the UI thread and posts it otherwise; any throwable
     * is logged and not rethrown.
     */
    internal fun reloadPage() {
        LsLog.info("MainPageActivity", "reload start")
        runOnUiThread {
            try {
                bulletPage?.kitContainer?.release()
                bulletPage = null
                initBulletContainer()
                val flPageContainer = findViewById<FrameLayout>(R.id.fl_page_container)
                if (flPageContainer != null) {
                    // initBulletContainer has already added the new view, so clearing here removes
                    // both old and new views before the new one is added back exactly once.
                    flPageContainer.removeAllViews()
                    flPageContainer.addView(bulletPage?.getView())
                    bulletPage?.reload()
                }
                reportBlankDetect(BlankDetectType.RE_DETECT.value())
                LsLog.info("MainPageActivity", "reload success")
            } catch (e: Throwable) {
                LsLog.error("MainPageActivity", "reload error ${e.message}")
            }
        }
    }

    /**
     * True from handleVisible until onPause; RenderGoneWebViewClient reads it to choose an
     * immediate reload and includes it in its report.
     */
    internal var visibleToUser = false

    /**
     * Null before any load, false once BulletLifeCycleListener sees a load start, true once
     * RenderGoneWebViewClient sees the renderer exit; nothing here clears it after a reload.
     */
    internal var renderProcessGone: Boolean? = null

    /**
     * Runs after super.onResume. With the assistant switch off, the blacklist update gets a
     * listener whose hide callback attaches the assistant only if the page is still visible.
     */
    private fun handleVisible() {
        visibleToUser = true
        if (renderProcessGone == true) {
            LsLog.info("MainPageActivity", "render process gone, page is resume reload...")
            reloadPage()
        }
        if (AssistantSwitch.enabled.get()) {
            ServiceManager.get().getService(ILsAssistantService::class.java)?.attachBulletPageAssistant(this, pageUrl)
        } else {
            ServiceManager.get().getService(ILsAssistantService::class.java)?.updateAssistantBlackList(object : AssistantStateListener {
                override fun hide() {
                    if (visibleToUser) {
                        ServiceManager.get().getService(ILsAssistantService::class.java)?.attachBulletPageAssistant(this@MainPageActivity, pageUrl)
                    }
                }

                override fun show() {}
                override fun destroy() {}

            })
        }
        // On the first resume firstResume is true, so nothing is reported and the flag is cleared;
        // every later resume reports DETECT.
        if (!firstResume) {
            reportBlankDetect(BlankDetectType.DETECT.value())
        }
        firstResume = false
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        LsLog.info("MainPageActivity", "onRestoreInstanceState")
    }

    /**
     * Neither releases the previous container nor removes its view; reloadPage does both around
     * this call.
     */
    private fun initBulletContainer() {
        bulletWrapper = BulletActivityWrapper(this).also {
            it.bindLifecycle(this)
        }
        bulletWrapper?.let { container ->
            bulletPage = BulletOpener.openContainer(
                activity = this,
                schema = url,
                bulletActivityWrapper = container,
                lifecycleOwner = this,
                // Lifecycle callback
                customLifeCycleListener = getBulletLifeCycle(),
                // WebView callback
                webviewClientDelegate = getWebViewClient()
            )
            findViewById<FrameLayout>(R.id.fl_page_container)?.apply {
                addView(bulletPage?.getView())
            }
        }
    }

    /**
     * super.onResume is reached through superOnResume in the first period, and handleVisible is
     * placed in the period after it.
     */
    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainPageActivity", "onResume", true);
        InitSchedulerWrapper.runPeriod(InitPeriod.MAIN_ONRESUME2SUPER) { superOnResume() }
        InitSchedulerWrapper.runPeriod(InitPeriod.MAIN_SUPER2ONRESUMEEND) { handleVisible() }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainPageActivity", "onResume", false);
    }

    @SuppressLint("MissingSuperCall")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainPageActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainPageActivity", "onStart", true);
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainPageActivity", "onStart", false);
    }

    private fun superOnResume() {
        super.onResume();
    }

    /**
     * super.onStop is reached through dispatchPreDraw, which calls superOnStop before any pre-draw
     * dispatch.
     */
    override fun onStop() {
        dispatchPreDraw(this);
    }

    /**
     * Entry point dispatchPreDraw uses to run the framework onStop.
     */
    fun superOnStop() {
        super.onStop();
    }

    /**
     * Detaches with the same pageUrl used to attach; clearing visibleToUser makes a renderer loss
     * while paused wait for the next resume to reload.
     */
    override fun onPause() {
        super.onPause()
        ServiceManager.get().getService(ILsAssistantService::class.java)?.detachBulletPageAssistant(this, pageUrl)
        visibleToUser = false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusWrapper.unregister(this)
    }

    /**
     * 0 means no first press is pending; any real timestamp minus 0 far exceeds 3000, so the next
     * press only shows the hint.
     */
    private var lastBackPressTime = 0L
    private var firstResume = true

    override fun onBackPressed() {
        val backPressTime = System.currentTimeMillis()
        // Presses at 10000 and 12500 ms differ by 2500, under 3000, so the second exits; a press
        // at 14000 after that shows the hint and starts a new window.
        if (backPressTime - lastBackPressTime < 3000) {
            lastBackPressTime = 0L
            super.onBackPressed()
            // After super.onBackPressed, each activity returned by ActivityStack2 is finished as
            // well; a null list skips this.
            ActivityStack2.getActivities()?.forEach {
                it.finish()
            }
        } else {
            lastBackPressTime = backPressTime
            ToastHelper.showToast(this, R.string.exit_hint)
        }
    }

    /**
     * url wins over surl: for ?surl=b&url=a the result is a, and a URI with neither, or a null
     * URI, yields an empty string.
     */
    private fun resolveUrl(uri: Uri?): String {
        return uri?.getQueryParameter("url") ?: uri?.getQueryParameter("surl") ?: ""
    }


    /**
     * Does nothing while bulletPage or its kitContainer is null; exceptions from blank detection
     * are logged and not rethrown.
     */
    fun reportBlankDetect(type: Int) {
        bulletPage?.kitContainer?.let {
            try {
                BlankDetectHelper.initBlankDetect(this, it, Uri.parse(url).toString(), type)
            } catch (e: Exception) {
                LsLog.error("LsBulletManager", e.toString())
            }
        }
    }

    companion object {
        // Stops the activity, then flushes pre-draw listeners while the transition crash optimizer is active
        @JvmStatic
        fun dispatchPreDraw(activity: MainPageActivity) {
            activity.superOnStop()
            // Pre-draw listeners run only when EnterTransitionCrashOptimizer has a context and the
            // SDK is Lollipop or newer; a throwable from the dispatch is caught and dropped.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        (activity as Activity).window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }
}
