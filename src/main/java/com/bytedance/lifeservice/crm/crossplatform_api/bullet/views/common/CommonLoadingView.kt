/*
 * Wraps a spinner view and an optional full-size mask in a frame layout that is shown and hidden
 * through the ILoadingView interface. scheduleShow shows it at once and arms a one-shot Timer
 * whose task posts back to the view's thread to cancel the timers and hide both spinner and mask.
 * hideManually and reset do that same teardown immediately. hide() chooses a path by flags: in the
 * mLsLoadingNew mode the mask goes at once and the spinner after a configured delay, otherwise
 * mLoadingDuration and two show flags decide. The timer and task fields are shared between these
 * paths, and cancelTimers clears them.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.common

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.android.ktx.res.ResourceUtils
import com.bytedance.ies.bullet.service.base.ILoadingView
import com.bytedance.lifeservice.crm.crossplatform_api.R
import com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting
import com.bytedance.lifeservice.crm.crossplatform_api.settings.LoadingSettings
import com.bytedance.lifeservice.crm.uikit.state.LoadingView
import com.bytedance.lifeservice.crm.uikit.mask.MaskLayout
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.news.common.settings.SettingsManager
import java.util.Timer
import java.util.TimerTask

class CommonLoadingView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context), ILoadingView {

    var mLoadingDuration: Long = 0
    private var loadingTimer: Timer? = null
    private var loadingTimerTask: TimerTask? = null
    var shouldInterceptorHide = false

    var mShowLoading = true
    var mShowLoadingUnify = false
    var mLsLoadingNew = false

    private val loadingViewLazy = lazy {
        LoadingView(context)
    }

    /**
     * Read once, on the first hide in the mLsLoadingNew mode, with LoadingSettings defaults when
     * the config is null; hide multiplies it by 1000, so 2 becomes 2000 ms.
     */
    private val hideDelaySeconds = lazy {
        (SettingsManager.obtain(CrossPlatformSetting::class.java)
            .lsLoadingNewConfig ?: LoadingSettings()).getLsLoadingNewDelayTime()
    }

    private var maskView: MaskLayout? = null

    init {
        // loadingViewLazy is declared above this block, so the getter below already works here and
        // creates the LoadingView during construction.
        addView(
            loadingView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        // Starts hidden; isLoadingShowing reads this visibility.
        visibility = View.GONE
    }

    private val loadingView: LoadingView
        get() = loadingViewLazy.value

    fun isLoadingShowing() = visibility == View.VISIBLE

    /**
     * Returns this so calls can be chained.
     */
    fun setLoadingText(loadingText: String?): CommonLoadingView {
        if (loadingText == null) {
            loadingView.setLoadingText(
                ResourceUtils.getString2(R.string.page_loading)
            )
        } else {
            loadingView.setLoadingText(loadingText)
        }
        return this
    }

    fun setLoadingMaskView(topMargin: Int) {
        val maskLayout = MaskLayout(context)
        // Each call adds another MaskLayout, but only the newest is kept here for hiding.
        maskView = maskLayout

        addView(maskLayout, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            this.topMargin = topMargin
        })
    }

    override fun getView(): View {
        return this
    }

    fun scheduleShow(timeoutMillis: Long) {
        // Cancels any pending timeout so only the latest schedule can hide the view.
        if (loadingTimer != null || loadingTimerTask != null) {
            LsLog.info("loading", "reset timer")
            cancelTimers()
        }
        loadingTimer = Timer()
        // A context that is not an Activity makes the cast null, so nothing is shown.
        if ((context as? Activity)?.isFinishing == false) {
            ILoadingView.DefaultImpls.show(this)
        }
        loadingTimerTask = object : TimerTask() {
            override fun run() {
                if ((context as? Activity)?.isFinishing == false) {
                    // TimerTask runs on the timer's own thread; post moves the hide onto the
                    // view's thread.
                    post {
                        // hide loading;
                        cancelTimers()
                        hideLoadingAndMask()
                    }
                }
            }
        }
        loadingTimer?.schedule(loadingTimerTask, timeoutMillis)
    }

    /**
     * Unlike scheduleShow, this also starts the spinner.
     */
    override fun show() {
        ILoadingView.DefaultImpls.show(this)
        LsLog.info(
            "loading",
            "show,mLoadingDuration:${mLoadingDuration},mShowLoading:$mShowLoading,mLsLoadingNew:$mLsLoadingNew"
        )
        loadingView.startSpin()
    }

    fun hideManually() {
        LsLog.debug("loading", "manually hide loading view")
        cancelTimers()
        hideLoadingAndMask()
    }

    override fun hide() {
        if (mLsLoadingNew) {
            maskView?.visibility = View.GONE
            postDelayed({
                // Checked when the delay ends, so setting the flag after hide() still keeps the
                // spinner visible.
                if (!shouldInterceptorHide) {
                    hideLoadingView()
                }
            }, (hideDelaySeconds.value * 1000).toLong())
            return
        }
        if (mLoadingDuration > 0) {
            ILoadingView.DefaultImpls.hide(this)
        } else {
            // With zero duration the view stays up only when both flags are true; mShowLoading
            // true and mShowLoadingUnify false hides it.
            if (!(mShowLoading && mShowLoadingUnify)) {
                ILoadingView.DefaultImpls.hide(this)
            }
        }
    }

    private fun hideLoadingView() {
        ILoadingView.DefaultImpls.hide(this)
    }

    /**
     * Nulling both fields lets the check in scheduleShow see that no timer is pending.
     */
    private fun cancelTimers() {
        loadingTimer?.cancel()
        loadingTimer = null
        loadingTimerTask?.cancel()
        loadingTimerTask = null
    }


    private fun hideLoadingAndMask() {
        ILoadingView.DefaultImpls.hide(this)
        maskView?.visibility = View.GONE
    }
    fun reset() {
        cancelTimers()
        hideLoadingAndMask()
    }
}
