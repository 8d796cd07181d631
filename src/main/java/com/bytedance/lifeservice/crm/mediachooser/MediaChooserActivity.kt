/*
 * Hosts the media chooser as a dimmed overlay screen that holds one MainMediaFragment. onCreate
 * sets the enter transition, inflates the empty layout, adds the fragment with the intent extras
 * as its arguments, then animates the window dim from 0 to 0.5. The destroyed flag set in
 * onDestroy stops later dim updates. Back presses go to the fragment, activity results are passed
 * on as this activity's result, and permission results go to PermissionsManager. Every method
 * except getLayoutId first calls PatchProxy.proxy with its own id and the shared
 * changeQuickRedirect, and returns early when the result reports isSupported.
 */
package com.bytedance.lifeservice.crm.mediachooser

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.depend.IMediaChooserDepend
import com.bytedance.lifeservice.crm.mediachooser.gallery.MainMediaFragment
import com.bytedance.lifeservice.crm.mediachooser.utils.hideSoftKeyboard
import com.bytedance.lifeservice.crm.mediachooser.utils.isAidValid
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.common.app.permission.PermissionsManager

class MediaChooserActivity : AppCompatActivity() {
    private var contentView: View? = null
    /**
     * Set true once onDestroy has run. applyDimAmount and onDimAnimationUpdate read it so a
     * still-running dim animation stops touching the window after destruction.
     */
    private var destroyed: Boolean = false
    /**
     * Kept from initFragment so onBackPressed can hand the press to this fragment; null until
     * onCreate has added it.
     */
    private var mediaFragment: MainMediaFragment? = null

    /**
     * Dims whatever lies behind this window by dimAmount, and does nothing once the activity is
     * destroyed.
     */
    private fun applyDimAmount(dimAmount: Float) {
        if (PatchProxy.proxy(arrayOf<Any?>(dimAmount), this, changeQuickRedirect, false, 4366).isSupported) {
            return
        }
        if (!this.destroyed) {
            val window: Window? = getWindow()
            window?.setDimAmount(dimAmount)
        }
    }

    private fun applyShowAnimation() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4369).isSupported) {
            return
        }
        // When isAidValid holds, the enter animation comes from the IMediaChooserDepend service,
        // falling back to 0 (no animation) if the lookup yields null. The exit animation is 0 in
        // both branches.
        if (isAidValid()) {
            overridePendingTransition(
                ServiceManager.getService(
                    IMediaChooserDepend::class.java
                )?.getMediaChooserAnim() ?: 0, 0
            )
        } else {
            overridePendingTransition(R.anim.mediachooser_activity_show, 0)
        }
    }

    private fun initFragment() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4359).isSupported) {
            return
        }
        this.contentView = findViewById(R.id.mediachooser_content)
        // The launching intent's extras become the fragment arguments unchanged, so the fragment
        // sees whatever the caller put in the intent.
        val arguments = intent.extras
        val fragment = MainMediaFragment()
        fragment.arguments = arguments
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.mediachooser_content, fragment)
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of this transaction not being part of that saved state.
        ft.commitAllowingStateLoss()
        this.mediaFragment = fragment
    }

    private fun startDimAnimation() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4362).isSupported) {
            return
        }
        // Runs from 0 to 1 over 350 ms after a 150 ms delay. onDimAnimationUpdate halves each
        // value, so the dim ends at 0.5.
        val dimAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        dimAnimator.interpolator = PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f)
        dimAnimator.startDelay = 150
        dimAnimator.duration = 350
        dimAnimator.addUpdateListener { animator -> onDimAnimationUpdate(this, animator) }
        dimAnimator.start()
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4367).isSupported) {
            return
        }
        // The isFinishing guard keeps a second finish call from re-running super.finish. The zero
        // transition removes the exit animation.
        if (!isFinishing) {
            super.finish()
            overridePendingTransition(0, 0)
        }
    }

    private fun getLayoutId(): Int {
        return R.layout.mediachooser_activity_empty
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 4365).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result code and data of any activity started from here as this activity's
        // own result.
        setResult(resultCode, data)
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4363).isSupported) {
            return
        }
        // Super is not called, so any closing is left to handleBackPress; with no fragment, back
        // is ignored.
        val mMediaFragment = this.mediaFragment
        mMediaFragment?.handleBackPress()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 4352).isSupported) {
            return
        }
        // Trace calls with true and false bracket the method body; onStart and onResume follow the
        // same pattern.
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.mediachooser.MediaChooserActivity",
            "onCreate",
            true
        )
        // Passing null instead of savedInstanceState means no earlier fragment is restored. After
        // recreation, the fragment from initFragment is therefore not joined by a restored copy.
        super.onCreate(null)
        applyShowAnimation()
        setContentView(getLayoutId())
        initFragment()
        startDimAnimation()
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.mediachooser.MediaChooserActivity",
            "onCreate",
            false
        )
    }

    public override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4364).isSupported) {
            return
        }
        super.onDestroy()
        this.destroyed = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, permissions, grantResults), this, changeQuickRedirect, false, 4355).isSupported) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Upper 16 bits are zero for requests not routed through a fragment
        if (((requestCode shr 16) and 0xffff) == 0) {
            PermissionsManager.getInstance().dispatchPermissionsResult(this, permissions, grantResults)
        }
    }

    public override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4353).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.MediaChooserActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.MediaChooserActivity", "onStart", false)
    }

    /**
     * Calls AppCompatActivity.onStop directly, so the companion helper can run the real stop from
     * outside the overriding onStop.
     */
    fun stopInternal() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4354).isSupported) {
            return
        }
        super.onStop()
    }

    public override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4360).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.MediaChooserActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.MediaChooserActivity", "onResume", false)
    }

    public override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4350).isSupported) {
            return
        }
        // Both the stop and the pre-draw flush happen in the companion helper.
        `stopWithPreDraw$ensureMediaChooser`(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The Boolean is passed to the proxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any?>((if (hasFocus) 1 else 0).toByte()), this, changeQuickRedirect, false, 4357).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.MediaChooserActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(ev), this, changeQuickRedirect, false, 4358)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // On every touch-down, an attached focused view (non-null windowToken) loses focus and the
        // soft keyboard is hidden. The event is still dispatched normally afterwards.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusView = currentFocus
            if (!(focusView == null || focusView.windowToken == null)) {
                hideSoftKeyboard(this)
                focusView.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * changeQuickRedirect is the value every PatchProxy.proxy call in this class receives; it
     * starts null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Cancels the animator once the activity is destroyed. Otherwise it halves the animated
         * value, so 0.6 becomes a dim of 0.3.
         */
        @JvmStatic
        private fun onDimAnimationUpdate(activity: MediaChooserActivity, valueAnimator: ValueAnimator) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity, valueAnimator), null, changeQuickRedirect, true, 4368).isSupported) {
                return
            }
            if (activity.destroyed) {
                valueAnimator.cancel()
            } else {
                activity.applyDimAmount((valueAnimator.animatedValue as Float) * 0.5f)
            }
        }

        /**
         * Runs the superclass stop first. Only if EnterTransitionCrashOptimizer has a context and
         * the device is on API 21 or above does it ask the decor view's tree observer to dispatch
         * pre-draw. Any Throwable from that dispatch is swallowed, so onStop does not fail on it.
         */
        @JvmStatic
        fun `stopWithPreDraw$ensureMediaChooser`(instance: MediaChooserActivity) {
            if (PatchProxy.proxy(arrayOf<Any?>(instance), null, changeQuickRedirect, true, 4356).isSupported) {
                return
            }
            instance.stopInternal()
            // Flush pending pre-draw listeners after stopping
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        instance.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (th: Throwable) {
                    }
                }
            }
        }
    }
}
