/*
 * Decides where an app launch should go, then closes itself. onCreate runs initView inside the
 * SPLASH_SUPER2ONCREATEEND init period. initView shows the layout, registers for event-bus events
 * and calls checkLogin. routeLaunch reads the login state from IAccountService and the incoming
 * intent, opens the main page, an openUrl extra, a VIEW deep link or the login guide, and finishes
 * the activity. When the data URI's from parameter is "lark", routing waits for a sticky
 * LoginEvent handled in onLoginEvent. Every method first calls PatchProxy.proxy and returns at
 * once when the result reports isSupported.
 */
package com.bytedance.lifeservice.crm

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager
import com.bytedance.lifeservice.crm.app_base.main.MainPage
import com.bytedance.lifeservice.crm.app_shell.InitSchedulerWrapper
import com.bytedance.lifeservice.crm.app_shell.ability.router.LsSchemaRouter
import com.bytedance.lifeservice.crm.event.LoginEvent
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class SplashActivity : LsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // When the proxy reports isSupported, the whole body is skipped, including the super call.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 27).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.SplashActivity", "onCreate", true)
        // runPeriod is still called with an empty block, so the SPLASH_ONCREATE2SUPER period is
        // passed through before super.onCreate.
        InitSchedulerWrapper.runPeriod(InitPeriod.SPLASH_ONCREATE2SUPER) {
        }
        super.onCreate(savedInstanceState)
        // initView runs only after super.onCreate, because setContentView and the routing in
        // checkLogin need a created activity.
        InitSchedulerWrapper.runPeriod(InitPeriod.SPLASH_SUPER2ONCREATEEND) {
            initView()
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.SplashActivity", "onCreate", false)
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 45).isSupported) {
            return
        }
        setContentView(R.layout.activity_splash)
        // Registering before checkLogin means a sticky LoginEvent is delivered to onLoginEvent
        // once routing has started; onDestroy removes the registration.
        EventBusWrapper.register(this)
        checkLogin()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.SplashActivity", "onResume", true)
        InitSchedulerWrapper.runPeriod(InitPeriod.SPLASH_ONRESUME2SUPER) {
        }
        super.onResume()

        InitSchedulerWrapper.runPeriod(InitPeriod.SPLASH_SUPER2ONRESUMEEND) {
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.SplashActivity", "onResume", false)
    }

    override fun onNewIntent(intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 42).isSupported) {
            return
        }
        super.onNewIntent(intent)
        LsLog.info(TAG, "onNewIntent")
    }

    /**
     * Routes first, then refreshes account data for the last login type: LIFE_PARTNER fetches the
     * account relation for the user's departmentId, and BD fetches CRM info. Both callbacks are
     * empty; any other type, or a null service, does nothing.
     */
    private fun checkLogin() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 30).isSupported) {
            return
        }
        LsLog.info(TAG, "init")
        intent.getBooleanExtra(ANTI_LEGO_TAG_INNER, false)
        routeLaunch()
        if (accountService?.getLastLoginInfo()?.type == LoginType.LIFE_PARTNER) {
            ServiceManager.get().getService(IAccountService::class.java)?.getAccountRelation(true,accountService?.getUserInfo()?.departmentId){
            }
        } else if (accountService?.getLastLoginInfo()?.type == LoginType.BD) {
            ServiceManager.get().getService(IAccountService::class.java)?.getCRMInfo(true) {
            }
        }
    }

    /**
     * 判断有么有登陆态，跳转对应的页面
     */
    private fun routeLaunch() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28).isSupported) {
            return
        }
        LsLog.info(TAG, "goActivity")
        val accountService: IAccountService? = ServiceManager.get().getService(IAccountService::class.java)
        // isLogin is false when no IAccountService is registered, so a missing service sends the
        // user to the login guide.
        val isLogin = accountService != null && accountService.isLogin
        LsLog.info(TAG, "isLogin:" + isLogin + ", intent data:" + intent.data)
        val from = intent.data?.getQueryParameter("from")
        // For this from value nothing is opened here, and the activity stays alive. The loading
        // toast stays up until onLoginEvent dismisses it and opens the main page.
        if (from == "lark") {
            ToastHelper.showLoading(this, "登录中...")
            return
        }
        // When ActivityStack2 returns a previous activity and the user is logged in, only the deep
        // link is handled and the splash closes without opening a new main page.
        if (ActivityStack2.getPreviousActivity(this) != null && isLogin) {
            LsLog.info(TAG, "hasPreviousActivity")
            handleViewIntent(from)
            return
        }

        if (isLogin) {
            // A non-empty openUrl extra takes priority over the VIEW data and the main page; both
            // of its branches finish the activity and return.
            val openUrl = intent.getStringExtra("openUrl")
            if (!openUrl.isNullOrEmpty()) {
                LsLog.info(TAG, "openSchema openUrl:", openUrl)
                if (Uri.parse(openUrl).host?.equals(Uri.parse(MainPage.getBaseUrl()).host, ignoreCase = true) == true) {
                    SmartRouter.buildRoute(this, "//mainPage").addFlags(FLAGS)
                            .withParam("url", "aweme://webview?url=${Uri.encode(openUrl)}").open()
                } else {
                    // The extras have the shape {"has_extra":true,"extra":{"from":"push"}}.
                    val extras = JSONObject()
                    extras.put("has_extra", true)
                    extras.put("extra", JSONObject().apply {
                        put("from", "push")
                    })
                    LsSchemaRouter.openSchemaInternal(this, openUrl, extras, RouterEnterFrom.Launch)
                }
                finish()
                return
            }

            // openMainPage returns early for a main_page deep link, which leaves handleViewIntent
            // to open that link.
            openMainPage(from)
            handleViewIntent(from)
        } else {
            openLoginPage(from)
        }
    }

    private fun handleViewIntent(getFrom: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(getFrom), this, changeQuickRedirect, false, 35).isSupported) {
            return
        }
        val intent = intent
        // Only VIEW intents from other sources open a link. Whether or not a link opened, the
        // method ends by finishing the activity.
        if (Intent.ACTION_VIEW == intent.action && getFrom != "lark") {
            LsLog.info(TAG, "open other page, data:" + intent.data)
            val data = intent.data
            val url = data?.toString()
            if (data != null && !url.isNullOrEmpty()) {
                // main_page links open inline; other hosts are opened through
                // LsThreadPool.postMain. Both append sec_link_scene=deeplink, so data ending in
                // ?a=1 becomes ?a=1&sec_link_scene=deeplink.
                if (data.host == ROUTE_HOST_MAIN_PAGE) {
                    LsLog.info(TAG, "openSchema ACTION_VIEW url:", url)

                    val uriBuilder = data.buildUpon()
                    uriBuilder.appendQueryParameter("sec_link_scene", "deeplink")
                    LsSchemaRouter.openSchemaInternal(this, uriBuilder.build().toString())
                } else {
                    LsThreadPool.postMain {
                        LsLog.info(TAG, "openSchema ACTION_VIEW url:", url)

                        val uriBuilder = data.buildUpon()
                        uriBuilder.appendQueryParameter("sec_link_scene", "deeplink")
                        LsSchemaRouter.openSchemaInternal(this, uriBuilder.build().toString())
                    }
                }
            }
        }
        finish()
    }

    private fun openMainPage(from: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(from), this, changeQuickRedirect, false, 33).isSupported) {
            return
        }
        val data = intent.data

        // A VIEW intent for host main_page skips the default main page, because handleViewIntent
        // opens that link itself.
        if (Intent.ACTION_VIEW == intent.action
                && from != "lark"
                && data?.host == ROUTE_HOST_MAIN_PAGE
        ) {
            return
        }

        // The schema may be null when the service is missing; it is passed to the route as is.
        val mainPageSchema = ServiceManager.get().getService(IAccountService::class.java)?.getMainPageSchema()
        LsLog.debug(TAG, "openMainPage from:$from, main page schema:$mainPageSchema")
        if (from != "lark") {
            SmartRouter.buildRoute(this, "//mainPage")
                    .addFlags(FLAGS)
                    .withParam("url", mainPageSchema)
                    .open()

            // The same fade is applied again by the overridden finish.
            overridePendingTransition(R.anim.ls_fade_in, R.anim.ls_fade_out)
            finish()
        }
    }

    private fun openLoginPage(from: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(from), this, changeQuickRedirect, false, 31).isSupported) {
            return
        }
        LsLog.info(TAG, "openLoginPage from:$from")

        if (from == "lark") {
            LsThreadPool.postMain {
                accountService?.startLoginActivity(
                        this,
                        false,
                        ""
                )
                finish()
            }
        } else {
            // Other launches open the login guide at once and close the splash.
            AccountManager.openLoginGuide(this, false, null)
            finish()
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 40).isSupported) {
            return
        }
        super.onDestroy()
        EventBusWrapper.unregister(this)
    }

    /**
     * Because the subscription is sticky, a LoginEvent posted before registration is still
     * delivered. Only type 0 is handled: it always dismisses the loading toast, and for the
     * special from value it also opens the main page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoginEvent(loginEvent: LoginEvent) {
        if (PatchProxy.proxy(arrayOf<Any?>(loginEvent), this, changeQuickRedirect, false, 41).isSupported) {
            return
        }
        if (loginEvent.type != 0) return

        ToastHelper.dismissLoading()

        val from = intent.data?.getQueryParameter("from")
        if (from == "lark") {
            // setupToken runs synchronously, before the posted route opens the main page with the
            // account's main page schema.
            accountService?.setupToken()
            LsThreadPool.postMain {
                SmartRouter.buildRoute(this, "//mainPage")
                        .addFlags(FLAGS)
                        .withParam("url", accountService?.getMainPageSchema())
                        .open()
                overridePendingTransition(R.anim.ls_fade_in, R.anim.ls_fade_out)
                finish()
            }
        }
    }

    /**
     * Applying the fade after super.finish gives every finish path the same animation.
     */
    override fun finish() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 44).isSupported) {
            return
        }
        super.finish()
        overridePendingTransition(R.anim.ls_fade_in, R.anim.ls_fade_out)
    }

    /**
     * Exposes super.onStop to the companion, which cannot call the superclass method on an
     * instance directly.
     */
    fun superOnStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38).isSupported) {
            return
        }
        super.onStop()
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.SplashActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.SplashActivity", "onStart", false)
    }

    /**
     * super.onStop is not called here but through stopAndFlushPreDraw, which calls superOnStop and
     * then flushes the pre-draw listeners.
     */
    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25).isSupported) {
            return
        }
        stopAndFlushPreDraw(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The Boolean is passed to the proxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any?>((if (hasFocus) 1 else 0).toByte()), this, changeQuickRedirect, false, 34).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.SplashActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object Launcher {

        /**
         * Shared by every proxy check in the class and its companion; it starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "SplashActivity"
        private const val ANTI_LEGO_TAG_INNER = "inner"
        private const val ROUTE_HOST_MAIN_PAGE = "main_page"
        /**
         * NEW_TASK combined with RESET_TASK_IF_NEEDED, used for every main page route.
         */
        private const val FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

        /**
         * Adds NEW_TASK only for non-Activity contexts, which Android requires when those start an
         * activity. It also puts the inner extra as true.
         */
        fun start(context: Context) {
            if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 19).isSupported) {
                return
            }
            val intent = Intent()
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.setComponent(ComponentName(context,SplashActivity::class.java))
            intent.putExtra(ANTI_LEGO_TAG_INNER,true)
            context.startActivity(intent)
        }

        @JvmStatic
        fun stopAndFlushPreDraw(activity: SplashActivity) {
            // Being static, it passes null instead of an instance and true where the instance
            // methods pass false.
            if (PatchProxy.proxy(arrayOf<Any?>(activity), null, changeQuickRedirect, true, 32).isSupported) {
                return
            }
            activity.superOnStop()
            // Flush pending pre-draw listeners so a stopped enter transition cannot crash later
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                val stoppedActivity: Activity = activity
                // dispatchOnPreDraw runs only on Lollipop or later and only when
                // EnterTransitionCrashOptimizer has a context. Any Throwable it throws is caught,
                // so onStop always completes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        stoppedActivity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Initialized when the activity is constructed, before onCreate, so checkLogin and
     * onLoginEvent can use it; it may be null. routeLaunch looks the service up again on its own.
     */
    private val accountService: IAccountService? =
        ServiceManager.get().getService(IAccountService::class.java)

}
