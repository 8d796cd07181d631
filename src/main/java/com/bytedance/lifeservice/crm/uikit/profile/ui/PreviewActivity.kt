/*
 * Displays a full-screen preview on a black root, sized by a width/height ratio, after reading
 * zoom info, image uri strings and that ratio from the launching intent. The companion start
 * method packs those three values into a bundle, and setLightNavigationBar reads them back under
 * the same keys. A tap on the root closes the screen only while the title bar is not visible.
 * onStop goes through stopAndRedraw, which runs the framework stop through showBackButton and then
 * forces a pre-draw pass. The lifecycle and companion methods each first call PatchProxy.proxy and
 * return at once when it reports isSupported.
 */
package com.bytedance.lifeservice.crm.uikit.profile.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.uikit.R
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.facebook.imagepipeline.request.ImageRequest
import com.ss.android.ugc.aweme.base.AmeActivity
import com.ss.android.ugc.aweme.base.widget.RatioLayout
import com.ss.android.ugc.aweme.utils.ZoomAnimationUtils

class PreviewActivity : AmeActivity() {

    /**
     * Read only by onRootClick, where its visibility decides whether a root tap closes the screen;
     * it is dereferenced with !!, so it must be set through setMTitleBar before any tap.
     */
    private var mTitleBar: View? = null
    private var mMore: View? = null

    private var bgView: View? = null
    /**
     * Stays 0 until setLightNavigationBar runs; after that it holds the intent value, or 1 when
     * the "wh_ratio" extra is absent.
     */
    private var whRatio = 0f
    private var zoomInfo: ZoomAnimationUtils.ZoomInfo? = null
    /**
     * Null when the launching intent has no "uri" string array extra.
     */
    private var uris: Array<String>? = null

    fun setMTitleBar(view: View?) {
        mTitleBar = view
    }

    fun setMMore(view: View?) {
        mMore = view
    }

    fun setBgView(view: View?) {
        bgView = view
    }

    private var contentView: View? = null
    private var ratioView: RatioLayout? = null
    private var rootLayout: ViewGroup? = null
    private var animator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the proxy reports isSupported, neither super.onCreate nor setContentView runs.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 7636).isSupported) return
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.PreviewActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_header_detail)
        contentView = findViewById<View>(R.id.content)
        // Must run before the next line, or setWhRatio would receive the field's initial 0 instead
        // of the ratio from the intent.
        setLightNavigationBar()
        ratioView!!.setWhRatio(whRatio)
        initViews()

        rootLayout!!.setBackgroundColor(Color.BLACK)

        // The click handler hands this activity to the companion onRootClick, which holds the
        // actual close rule.
        rootLayout!!.setOnClickListener { v: View ->
            onRootClick(this, v)
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.PreviewActivity", "onCreate", false)
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7649).isSupported) return
        super.onDestroy()
        // Cancels a running animator so it cannot keep going after the activity is destroyed.
        if (animator != null) {
            animator!!.cancel()
        }
    }

    // Reads the zoom info, image uris and width/height ratio from the launching intent
    fun setLightNavigationBar() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7645).isSupported) return
        zoomInfo = intent.getParcelableExtra("extra_zoom_info")
        uris = intent.getStringArrayExtra("uri")
        whRatio = intent.getFloatExtra("wh_ratio", 1f)
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7650).isSupported) return
        super.finish()
    }

    private fun initViews() {}

    // Runs the framework's onStop
    fun showBackButton() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7635).isSupported) return
        super.onStop()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7646).isSupported) return
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.PreviewActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.PreviewActivity", "onResume", false)
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7639).isSupported) return
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.PreviewActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.PreviewActivity", "onStart", false)
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7632).isSupported) return
        // super.onStop is not called here. stopAndRedraw calls showBackButton, and showBackButton
        // calls super.onStop, so the framework stop still runs once.
        stopAndRedraw(this)
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private var imageRequests = arrayOf<ImageRequest>()

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The Boolean goes into the proxy argument array as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any?>((if (hasFocus) 1 else 0).toByte()), this, changeQuickRedirect, false, 7644).isSupported) return
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.PreviewActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        /**
         * A single static field shared by every PatchProxy.proxy call in the activity and its
         * companion.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The vararg uri arrives as an Array<String>. For example, start(a, info, 0.75f, "x", "y")
         * stores a two-element array and the ratio 0.75.
         */
        fun start(activity: Activity?, zoomInfo: ZoomAnimationUtils.ZoomInfo, whRatio: Float, vararg uri: String) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity, zoomInfo, whRatio, uri), this, changeQuickRedirect, false, 7630).isSupported) return
            val bundle = Bundle()
            // These keys must match the ones setLightNavigationBar reads, or the activity falls
            // back to a null zoomInfo, null uris and a ratio of 1.
            bundle.putParcelable("extra_zoom_info", zoomInfo)
            bundle.putStringArray("uri", uri)
            bundle.putFloat("wh_ratio", whRatio)
            startWithBundle(activity, bundle)
        }

        fun startWithBundle(activity: Activity?, bundle: Bundle) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity, bundle), this, changeQuickRedirect, false, 7631).isSupported) return
        }

        private fun onRootClick(activity: PreviewActivity, view: View) {
            if (PatchProxy.proxy(arrayOf<Any>(activity, view), null, PreviewActivity.changeQuickRedirect, true, 7643).isSupported) {
                return
            }
            // A tap does nothing while the title bar is VISIBLE. When it is INVISIBLE or GONE, the
            // tap takes the normal back path.
            if (activity.mTitleBar!!.visibility != View.VISIBLE) {
                activity.onBackPressed()
            }
        }

        // Stops the activity, then forces a pre-draw pass on the decor view
        @JvmStatic
        fun stopAndRedraw(activity: PreviewActivity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), null, PreviewActivity.changeQuickRedirect, true, 7641).isSupported) {
                return
            }
            activity.showBackButton()
            // The pre-draw dispatch runs only when EnterTransitionCrashOptimizer has a context and
            // the device is on API 21 or higher. Any Throwable is swallowed, so an error in a
            // pre-draw listener does not escape onStop.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }
            }
        }
    }
}
