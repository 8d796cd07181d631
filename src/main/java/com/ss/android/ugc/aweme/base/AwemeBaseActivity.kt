/*
 * Base activity that adds shared behaviour to the lifecycle: it finishes itself on a local finish
 * broadcast, recreates or refreshes when the skin changes, may show an overlay for incoming
 * intents, and colors the status and navigation bars after setContentView. Activity results go to
 * an ActivityResultDispatcher whose listener array lives from onCreate to onDestroy. Intents read
 * through getIntent are wrapped by SmartRouter once and stored back. onStop runs through
 * stopSafely, which calls superOnStop before an optional pre-draw dispatch.
 */
package com.ss.android.ugc.aweme.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.ies.ugc.aweme.common.ui.R
import com.bytedance.ies.uikit.statusbar.StatusBarUtils
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.ugc.aweme.base.ui.ActivityOverlayHelper
import com.ss.android.ugc.aweme.setting.DayNightModeAb
import com.ss.android.ugc.aweme.setting.DeepLinkBackUrlAllowList
import com.ss.android.ugc.aweme.setting.TiktokSkinHelper
import com.ss.android.ugc.aweme.utils.NavigationBarUtils
import com.ss.android.ugc.aweme.utils.StatusBarHelper
import org.json.JSONObject
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

abstract class AwemeBaseActivity : AppCompatActivity() {
    private var receiver: BroadcastReceiver? = null
    private var overlayView: ActivityOverlayHelper? = null
    /**
     * Intent still waiting for the overlay check; set in onCreate and onNewIntent, and cleared
     * once the overlay is shown.
     */
    private var pendingIntent: Intent? = null
    private var statusBarHelper: StatusBarHelper? = null
    private val activityResultDispatcher = ActivityResultDispatcher()

    /**
     * When false, setContentView skips applyStatusBarColor, but the navigation bar is still
     * handled.
     */
    open fun needsStatusBarColor(): Boolean = true

    /**
     * Skin for this instance: -1 before onCreate, then 1 outside night mode and 0 in night mode,
     * and afterwards replaced in onStart by currentLocalSkin.
     */
    private var currentSkin = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading intent goes through the getIntent override, so the stored intent is already
        // SmartRouter-wrapped.
        pendingIntent = intent

        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast that arrives while the activity is already finishing does not call
                // finish a second time.
                if (!isFinishing) {
                    finish()
                }
            }

        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                receiver!!,
                IntentFilter(ActivityFinishBroadcast.action)
            )

        activityResultDispatcher.initListeners()
        currentSkin = if (!TiktokSkinHelper.isNightMode()) 1 else 0
        if (DayNightModeAb.getMode() == DayNightModeAb.darkModeGroup) {
            val bgPrimaryColor = ContextCompat.getColor(this, R.color.BGPrimary)
            // Checked only in the dark-mode group: any BGPrimary color other than the hard-coded
            // value reports an event with the color, the page class name and uiMode.
            if (bgPrimaryColor != -15329245) {
                TerminalMonitor.monitorStatusRate("douyin_show_error_day",
                    1,
                    JSONObject(
                        hashMapOf("bg_primary" to bgPrimaryColor,
                            "current_page" to this::class.simpleName,
                            "uiMode" to resources.configuration.uiMode)))
            }
        }
    }

    open fun onSkinRefresh() {

        return
    }

    override fun onStart() {
        // A result of 1 recreates the activity before super.onStart; -1 runs onSkinRefresh after
        // currentSkin is updated; any other value only updates currentSkin.
        val result = TiktokSkinHelper.needUpdateSkin(this, currentSkin)
        if (result == 1) {
            recreate()
        }
        super.onStart()
        currentSkin = TiktokSkinHelper.currentLocalSkin()
        if (result == -1) {
            onSkinRefresh()
        }
    }

    override fun onResume() {
        super.onResume()

        // Clearing pendingIntent shows the overlay at most once per intent; onNewIntent sets it
        // again, so a new intent is checked on the next resume.
        if (ActivityOverlays.shouldShowOverlay(pendingIntent, getExemptList())) {
            pendingIntent = null
            showOverlay()
        }

        getStatusBarHelper()?.onActivityResumed(this)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pendingIntent = intent
    }

    @Deprecated(
        "Override onActivityResult is deprecated!",
        ReplaceWith("activityResultManager"),
        level = DeprecationLevel.ERROR
    )
    /**
     * The ERROR level makes Kotlin references to this method fail to compile; results reach the
     * dispatcher after the superclass handles them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultDispatcher.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // receiver!! depends on onCreate having registered the receiver; listeners are cleared
        // after the superclass's destroy work.
        activityResultDispatcher.clearListeners()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(receiver!!)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (needsStatusBarColor()) {
            applyStatusBarColor()
        }
        // Runs for both setContentView variants but only has an effect on API 26.
        applyNavigationBarColor()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        if (needsStatusBarColor()) {
            applyStatusBarColor()
        }
        applyNavigationBarColor()
    }

    override fun getIntent(): Intent? {
        // A plain intent is wrapped once and stored with setIntent, so later calls find it already
        // smart and return it unchanged; null is returned as is.
        var intent = super.getIntent()
        if (intent != null && !SmartRouter.isSmartIntent(intent)) {
            intent = SmartRouter.smartIntent(intent)
            setIntent(intent)
        }
        return intent
    }

    private fun applyNavigationBarColor() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            val ta = TypedValue()
            theme.resolveAttribute(R.attr.windowLightNavigationBarCompat, ta, true)
            // A nonzero resolved attribute value turns on the light navigation bar style.
            NavigationBarUtils.setLightNavigationBar(window, ta.data != 0)
        }
    }

    open fun applyStatusBarColor() {
        // API 21 and above set the window color directly; API 19 and 20 use StatusBarUtils; older
        // versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = getStatusBarColor()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setColor(this, getStatusBarColor())
        }
    }

    private fun getStatusBarHelper(): StatusBarHelper? {
        // Created on the first resume and reused afterwards.
        if (statusBarHelper == null) {
            statusBarHelper = StatusBarHelper(this)
        }
        return statusBarHelper
    }

    open fun getStatusBarColor(): Int {
        return resources.getColor(R.color.colorPrimaryStatusBar)
    }

    private fun showOverlay() {
        // Adds the overlay to the decor view only on the main thread, using the current intent
        // rather than pendingIntent, and keeps it in overlayView.
        getIntent()?.takeIf {
            isMainThread()
        }?.let {
            (window.decorView as ViewGroup)
                .addView(
                    ActivityOverlays.createOverlay(intent!!, this, getExemptList()).also { overlayView = it }
                )
        }
    }

    open fun getExemptList(): Array<String>? {
        return DeepLinkBackUrlAllowList.allowList
    }

    open fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()

    override fun setTheme(resid: Int) {
        // Exceptions from the superclass are printed and swallowed instead of crashing the
        // activity.
        try {
            super.setTheme(resid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        // superOnStop is the only path to the superclass onStop here, so any override of it must
        // call super.
        stopSafely(this)
    }

    open fun superOnStop() {
        super.onStop()
    }

    companion object {

        @JvmStatic
        fun stopSafely(activity: AwemeBaseActivity) {
            // After the normal stop, a pre-draw pass is dispatched on the decor view only when
            // EnterTransitionCrashOptimizer has a context and the API is 21 or above; any
            // Throwable from it is ignored.
            activity.superOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
    }
}
