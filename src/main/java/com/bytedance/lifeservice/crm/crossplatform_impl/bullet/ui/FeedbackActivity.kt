/*
 * Hosts a feedback web page inside a hybrid page fragment placed in the layout's container. On
 * creation it either reattaches a page view kept from an earlier instance or asks the feedback
 * service for a link, URL-decodes it and installs a new fragment. The companion object holds the
 * fragment, the detached view and its container holder across activity instances. So onDestroy
 * decides what to keep and the next onCreate decides whether to reuse it, while a shared started
 * flag is set in onStart and cleared in finish and onDestroy.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.ies.bullet.ui.common.utils.StatusBarUtil
import com.bytedance.lifeservice.crm.assistant_api.service.ILsAssistantService
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletContainerHost
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.page.BulletPage
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.page.HybridPage
import com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting
import com.bytedance.lifeservice.crm.crossplatform_impl.R
import com.bytedance.lifeservice.crm.crossplatform_impl.helper.ActivityHelper
import com.bytedance.lifeservice.crm.feedback_api.IFeedbackService
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.base.PageProps
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.ugc.aweme.base.activity.ActivityResultHost
import com.ss.android.ugc.aweme.base.activity.ActivityResultListener
import com.ss.android.ugc.aweme.framework.services.ServiceManager

import java.net.URLDecoder

class FeedbackActivity : LsActivity(), BulletPage, ActivityResultHost {

    companion object FeedbackCompanion {
        private const val TAG = "FeedbackActivity"

        /**
         * Lives in the companion, so one flag is shared by every instance of this activity.
         */
        private var started = false

        fun isStarted(): Boolean {
            return started
        }

        /**
         * These companion fields outlive each activity instance; loadPage and onDestroy write them
         * and the next onCreate reads them.
         */
        private var hybridPage: HybridPage? = null

        private var webView: View? = null

        private var bulletContainer: BulletContainerHost? = null

        fun loadLink(activity: FeedbackActivity, link: String) {
            activity.loadPage(link)
        }

        // Runs the activity's own stop logic, then forces a pre-draw pass on its decor view.
        fun dispatchPreDraw(activity: FeedbackActivity) {
            activity.stopActivity()
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (t: Throwable) {
                }
            }
        }

    }

    /**
     * Caches lookups by view id for findViewCached; an entry is added only when findViewById
     * returns a view, so a miss is looked up again on every call.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Read once per instance on first use; a null setting counts as enabled.
     */
    private val keepAliveSetting by lazy {
        SettingsManager.obtain(CrossPlatformSetting::class.java).enableFeedbackKeepAlive() ?: true
    }

    private val activityHelper = ActivityHelper(this)

    private fun isKeepAlive(): Boolean {
        return keepAliveSetting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.FeedbackActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        LsLog.info(TAG, "onCreate")
        setContentView(R.layout.feedback_layout)
        setupStatusBar(findViewById(android.R.id.content))

        // Reuse happens only when a view was kept, it has no parent, keep-alive is on, a page
        // exists and its preload is not done; otherwise a fresh link is requested.
        if (webView != null && webView?.parent == null && isKeepAlive() && null != hybridPage && !(hybridPage!!.preloadDone) ) {
                // A forceOpenNew=1 query in the launch intent removes the old fragment and
                // requests a new link instead of reattaching.
                val isFinish = handleIntent(intent)
                if (!isFinish) {
                    container = findViewById(R.id.container)
                    // The kept view goes straight into the container and is reloaded through the
                    // saved holder, with no new fragment.
                    container?.addView(webView)
                    bulletContainer?.reload()
                }

        } else {
            requestFeedbackInfo()
        }
        // Clears the assistant red dot on open; finish does the same on close.
        val lsAssistantService = ServiceManager.get().getService(ILsAssistantService::class.java)
        lsAssistantService?.updateRedDot(false)
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.FeedbackActivity", "onCreate", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.FeedbackActivity", "onStart", true)
        super.onStart()
        LsLog.info(TAG, "onStart")
        started = true
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.FeedbackActivity", "onStart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.FeedbackActivity", "onResume", true)
        super.onResume()
        LsLog.info(TAG, "onResume")
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.FeedbackActivity", "onResume", false)
    }

    override fun onPause() {
        super.onPause()
        LsLog.info(TAG, "onPause")
    }

    /**
     * Runs the superclass stop logic and logs it; the companion's dispatchPreDraw calls it, and
     * onStop delegates to that.
     */
    fun stopActivity() {
        super.onStop()
        LsLog.info(TAG, "onStop")
    }

    override fun finish() {
        super.finish()
        LsLog.info(TAG, "finish")
        started = false
        val lsAssistantService = ServiceManager.get().getService(ILsAssistantService::class.java)
        lsAssistantService?.updateRedDot(false)
    }

    private fun setupStatusBar(decorView: ViewGroup?) {
        if (decorView != null) {
            // Pads the content view's top by the status bar height so the page sits below the bar;
            // the other paddings are kept.
            decorView.setPadding(decorView.paddingLeft, StatusBarUtil.getStatusBarHeight(this), decorView.paddingRight, decorView.paddingBottom)
        }
    }

    private fun requestFeedbackInfo() {
        val feedbackService = ServiceManager.get().getService(IFeedbackService::class.java)
        // In the callback, a null info or a null link shows a retry toast and loads nothing.
        feedbackService?.getFeedbackInfo({ feedbackInfo ->
            val link = feedbackInfo?.link
            if (link != null) {
                loadLink(this, link)
            } else {
                ToastHelper.showText(this, getString(R.string.sys_fail_retry))
            }
        }, false, null)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LsLog.info(TAG, "onNewIntent")
        handleIntent(intent)
    }

    /**
     * Returns true only when forceOpenNew equals "1"; a null intent, missing data or any other
     * value returns false and does nothing.
     */
    private fun handleIntent(intent: Intent?): Boolean {
        val forceOpenNew = intent?.data?.getQueryParameter("forceOpenNew")
        if ("1" == forceOpenNew) {
            hybridPage?.apply {
               // Allowing state loss lets the removal commit even after the activity state has
               // been saved.
               supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }

            requestFeedbackInfo()
            return true
        }
        return false
    }

    private fun loadPage(link: String) {
        // The link arrives encoded, so "a%3Fb" becomes "a?b", and the decoded form is passed as
        // the page URL.
        val decodeLink = URLDecoder.decode(link)
        val pageProps = PageProps("", decodeLink, "feedback", "feedback")
        hybridPage = FeedbackCompanion.run {
            HybridPage.create(pageProps)
        }
        // Replace drops any earlier fragment in the container, leaving one page shown.
        hybridPage?.apply {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, this)
                .commitAllowingStateLoss()
        }
        // A new page clears the kept view and holder, so a stale view is not reattached later.
        webView = FeedbackCompanion.run { null }
        bulletContainer = FeedbackCompanion.run { null }
    }

    private var container: FrameLayout? = null

    override fun onDestroy() {
        // A view is kept only when none is kept yet, keep-alive is on and the page reports
        // loadFailed; in every other case the container is emptied.
        if (webView == null && isKeepAlive() && null != hybridPage  && hybridPage!!.loadFailed) {
            hybridPage?.setKeepAlive(true)
            // Detach the page's view and keep it so the next launch can reattach it
            webView = FeedbackCompanion.run {
                bulletContainer = hybridPage?.getBulletViewHolder()
                val view = bulletContainer?.view
                if (view?.parent is ViewGroup) {
                    val parent = view.parent as ViewGroup
                    // Removing every child of the parent detaches the view, which lets the parent
                    // check in onCreate pass next time.
                    parent.removeAllViews()
                    view
                } else {
                    null
                }
            }
        } else {
            container?.removeAllViews()
        }
        super.onDestroy()
        LsLog.info(TAG, "onDestroy")
        started = false
    }

    /**
     * Holds a single listener; adding another replaces the previous one.
     */
    private var activityListener: ActivityResultListener? = null

    override fun addResultListener(listener: ActivityResultListener) {
        activityListener = listener
    }

    /**
     * Results go to the superclass first, then to the listener if one is set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val listener = this.activityListener
        listener?.onActivityResult2(requestCode, resultCode, data)
    }

    override fun findViewCached(id: Int): View? {
        val map = this.viewCache
        val view0 = map[id]
        if (view0 != null) {
            return view0
        }
        val view1 = findViewById<View>(id)
        if (view1 != null) {
            map[id] = view1
            return view1
        }
        return null
    }

    /**
     * Stop handling runs through dispatchPreDraw, which calls stopActivity for the superclass
     * work.
     */
    override fun onStop() {
        dispatchPreDraw(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.FeedbackActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
