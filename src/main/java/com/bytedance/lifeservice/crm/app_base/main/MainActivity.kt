/*
 * Hosts the home screen: on creation it sets the layout, sets up the account token, connects the
 * merchant WebSocket channel, adds a user watermark, and registers five UI blocks with a
 * BlockManager that then receives the lifecycle callbacks. The "my" tab is shown as a drawer,
 * while other tabs are routed to the blocks through dispatchNewIntent; both onNewIntent and
 * OpenTabEvent bus posts go through selectTab. Schema-open bus events open at once in the
 * foreground, or wait until the app-background observable reports a return to foreground.
 * onDestroy undoes the EventBus registration and the channel connection made in initMainContent.
 */
package com.bytedance.lifeservice.crm.app_base.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.commerce.base.string.isNotNullOrEmpty
import com.bytedance.ies.bullet.ui.common.utils.KeyboardPaddingHelper
import com.bytedance.ies.ugc.appcontext.AppMonitor
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.app_base.R
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.MerchantWsChannelManager
import com.bytedance.lifeservice.crm.app_base.main.my.MyPageDrawerBlock
import com.bytedance.lifeservice.crm.app_base.main.my.MyPageFragment
import com.bytedance.lifeservice.crm.app_base.main.push.PushBlock
import com.bytedance.lifeservice.crm.app_base.main.tab.MainBottomTabBlock
import com.bytedance.lifeservice.crm.app_shell.InitSchedulerWrapper
import com.bytedance.lifeservice.crm.app_shell.ability.router.LsSchemaRouter
import com.bytedance.lifeservice.crm.event.MessageEvent
import com.bytedance.lifeservice.crm.crossplatform_api.utils.WebViewMemoryMonitor
import com.bytedance.lifeservice.crm.tab_bar.DynamicTabBarBlock
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.ToastHelper
import com.bytedance.lifeservice.crm.uikit.block.BaseBlock
import com.bytedance.lifeservice.crm.uikit.block.BlockManager
import com.bytedance.lifeservice.crm.uikit.watermark.WaterMarkUtil
import com.bytedance.lifeservice.crm.utils.disposeOnDestroy
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.ugc.aweme.base.activity.ActivityResultHost
import com.ss.android.ugc.aweme.base.activity.ActivityResultListener
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class MainActivity : LsActivity(), ActivityResultHost {
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press is
     * waiting for confirmation.
     */
    private var lastBackPressTime = 0L
    private var blockManager: BlockManager<BaseBlock>? = null
    private var bottomTabBlock: MainBottomTabBlock? = null
    private var drawerBlock: MyPageDrawerBlock? = null

    /**
     * Set true in onResumeBlocks and false in onPause; in the shown code it is only read for
     * logging.
     */
    private var isVisibleToUser: Boolean = false
    /**
     * Mirrors the last value from the app-background observable and decides whether schema events
     * open now or are deferred.
     */
    private var isBackground: Boolean = false
    /**
     * Holds at most one deferred schema event; a newer event received while in the background
     * overwrites it.
     */
    private var pendingSchemaEvent: MessageEvent? = null

    private var activityResultListener: ActivityResultListener? = null
    private val orientationHelper = KeyboardPaddingHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainActivity", "onCreate", true)
        // The pre-super period runs with an empty body; the post-super period then builds the
        // whole screen through initMainContent.
        InitSchedulerWrapper.runPeriod(InitPeriod.MAIN_ONCREATE2SUPER) {}
        super.onCreate(savedInstanceState)
        InitSchedulerWrapper.runPeriod(InitPeriod.MAIN_SUPER2ONCREATEEND) {
            initMainContent()
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainActivity", "onCreate", false)
    }

    private fun initMainContent() {
        // The layout must be set before the fragment transaction and bindOrientationHelper look up
        // fl_fragment and fl_home_page_container.
        setContentView(R.layout.activity_homepage_v2)
        // Pairs with unregister in onDestroy; it lets onReceiveOpenSchemaEvent and
        // onReceiveOpenTabEvent receive posts on the main thread.
        EventBusWrapper.register(this)

        ServiceManager.get()
            .getService(IAccountService::class.java)?.setupToken()
        // Connected here and disconnected in onDestroy, so the channel lives as long as this
        // activity.
        MerchantWsChannelManager.ensureConnected()

        ServiceManager.get()
            .getService(IAccountService::class.java)
            ?.generateUserInfoWaterMarkText()?.let { wm ->
                if (wm.isNotNullOrEmpty()) {
                    WaterMarkUtil.addWatermark(
                        this,
                        wm
                    )
                }
            }

        blockManager = BlockManager.getBlockManager(this)
        // The tab and drawer blocks are kept in fields because onBackPressed and selectTab call
        // them directly.
        val b = MainBottomTabBlock(this).also { bottomTabBlock = it }
        val d = MyPageDrawerBlock(this).also { drawerBlock = it }
        blockManager?.addBlock(AssistantBlock(this))
        blockManager?.addBlock(b)
        blockManager?.addBlock(d)
        blockManager?.addBlock(DynamicTabBarBlock())
        blockManager?.addBlock(PushBlock(this))
        // Creation is dispatched once, after all five blocks are added; later lifecycle callbacks
        // go through the same manager.
        blockManager?.dispatchCreate(this)

        attachMyPageFragment()
        subscribeAppBackground()
        bindOrientationHelper()
    }

    private fun attachMyPageFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_fragment, MyPageFragment())
            .commitAllowingStateLoss()
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainActivity", "onResume", true)
        InitSchedulerWrapper.runPeriod(InitPeriod.MAIN_ONRESUME2SUPER) {
            super.onResume()
        }
        InitSchedulerWrapper.runPeriod(InitPeriod.MAIN_SUPER2ONRESUMEEND) {
            onResumeBlocks()
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainActivity", "onStart", false)
    }

    override fun onStop() {
        // super.onStop is reached indirectly: dispatchPreDraw calls onStopBlocks, which calls
        // super.onStop and then stops the blocks.
        dispatchPreDraw(this)
    }

    fun onStopBlocks() {
        super.onStop()
        blockManager?.dispatchStop(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A query value of tab=my opens the drawer; any other or missing tab value is forwarded to
        // the blocks with the intent.
        val tab = intent?.data?.getQueryParameter("tab")
        selectTab(intent, tab)
    }

    private fun onResumeBlocks() {
        isVisibleToUser = true
        blockManager?.dispatchResume(this)
    }

    override fun onPause() {
        super.onPause()
        isVisibleToUser = false
        blockManager?.dispatchPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        blockManager?.dispatchDestroy(this)
        EventBusWrapper.unregister(this)
        MerchantWsChannelManager.disconnect()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // 优先委托给 bottomTabBlock 处理返回键
        if (bottomTabBlock?.handleBack() == true) {
            return
        }

        // Two presses within 3000 ms exit. A press at 10000 stores the time and shows the toast. A
        // later press at 11500 (difference 1500) resets the time, then finishes this activity and
        // every activity in ActivityStack2. A press at 14000 instead (difference 4000) only shows
        // the toast again.
        val current = System.currentTimeMillis()
        if (current - lastBackPressTime < 3000) {
            lastBackPressTime = 0L
            super.onBackPressed()
            ActivityStack2.getActivities()?.forEach { activity ->
                activity.finish()
            }
        } else {
            lastBackPressTime = current
            ToastHelper.showToast(this, R.string.exit_hint)
        }
    }

    private fun subscribeAppBackground() {
        val disposable = AppMonitor.getAppEnterBackgroundOb()
            .subscribe { isBackground -> onAppBackgroundChanged(isBackground) }
        disposable.disposeOnDestroy(this)
    }

    private fun onAppBackgroundChanged(isBackground: Boolean) {
        this.isBackground = isBackground
        AppRuntimeState.isDebugMode = isBackground
        if (!isBackground) {
            // On return to the foreground, the deferred schema opens on the current live top
            // activity and is then cleared, so it fires only once; a null message is passed as an
            // empty string.
            pendingSchemaEvent?.let { event ->
                val topValidCtx = ActivityStack2.getLiveTopActivity()
                LsLog.info(TAG, "openSchema when foreground:$topValidCtx")
                LsSchemaRouter.openSchemaInternal(topValidCtx, event.message ?: "")
                pendingSchemaEvent = null
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveOpenSchemaEvent(event: MessageEvent) {
        LsLog.info(TAG, "onReceiveOpenSchemaEvent:${event.message}")
        val topValidCtx = ActivityStack2.getLiveTopActivity()
        LsLog.info(TAG, "topValidCtx:$topValidCtx,isBackground:$isBackground,isVisibleToUsr:$isVisibleToUser")
        if (!isBackground) {
            LsLog.info(TAG, "openSchema:${event.message}")
            topValidCtx.let { LsSchemaRouter.openSchemaInternal(it, event.message ?: "") }
        } else {
            // 应用在后台时先暂存，回到前台后再打开
            LsLog.info(TAG, "wait2openSchema:${event.message}")
            pendingSchemaEvent = event
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveOpenTabEvent(event: OpenTabEvent) {
        val tab = event.schema?.getQueryParameter("tab")
        // 复制当前 Intent，非 "my" Tab 时用事件的 schema 替换 data
        val intent = this.intent.clone() as Intent
        // The check ignores case, so "MY" or "My" also keeps the original intent data and opens
        // the drawer.
        if (tab?.lowercase(Locale.getDefault()) != "my") {
            intent.data = event.schema
        }
        selectTab(intent, tab)
        LsLog.info(TAG, "onReceiveOpenTabEvent schema:${event.schema}")
    }

    private fun selectTab(intent: Intent?, tabName: String?) {
        if (tabName?.lowercase(Locale.getDefault()) == "my") {
            // For the "my" tab only the drawer opens, tagged with "home_page_avatar"; the blocks
            // get no new intent.
            drawerBlock?.openDrawer("home_page_avatar") ?: return
        } else {
            drawerBlock?.closeDrawer()
            // Other tabs close the drawer first and then pass the intent, with its data, to the
            // blocks.
            blockManager?.dispatchNewIntent(intent)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        WebViewMemoryMonitor.reportSystemMemory(this, isBackground)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the single registered listener after super handles them; with no listener
        // nothing more happens.
        activityResultListener?.onActivityResult2(requestCode, resultCode, data)
    }

    override fun addResultListener(listener: ActivityResultListener) {
        // Only one listener is kept; each call replaces the previous one.
        activityResultListener = listener
    }

    private fun bindOrientationHelper() {
        findViewById<View>(R.id.fl_home_page_container)?.let {
            orientationHelper.bind(it, this, 1)
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value unbinds the keyboard padding helper;
        // every other value, including other landscape constants, binds it again before super
        // applies the orientation.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            orientationHelper.unbind(this)
        } else {
            bindOrientationHelper()
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.main.MainActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        private const val TAG = "MainActivity"

        // 停止 Block 后，在启用 EnterTransitionCrashOptimizer 时手动派发一次 onPreDraw
        fun dispatchPreDraw(activity: MainActivity) {
            activity.onStopBlocks()
            // The manual onPreDraw dispatch runs only when EnterTransitionCrashOptimizer has a
            // context and the device is on API 21 or later; any Throwable from it is caught and
            // ignored.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    val vto = activity.window.decorView.viewTreeObserver
                    vto.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
