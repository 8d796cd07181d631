/*
 * Shows a loading indicator: a 30 dp image that spins continuously above a gray 13 sp caption. The
 * constructor runs init, which builds the rotation and both children. The animation starts on each
 * attach to a window, and setLoadingText can replace the default caption.
 */
package com.bytedance.lifeservice.crm.uikit.state

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bytedance.android.ktx.res.ResourceUtils
import com.bytedance.lifeservice.crm.uikit.R

class LoadingView(context: Context) : LinearLayout(context) {

    private var ivLoading: AppCompatImageView? = null
    private var tvLoading: AppCompatTextView? = null

    // Rotate Animation
    private var rotateAnimation: RotateAnimation? = null

    init {
        init(context)
    }

    fun init(context: Context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // rotate animation
        rotateAnimation = RotateAnimation(
            0F, 360F,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation?.startOffset = 0L
        rotateAnimation?.duration = 1000L
        rotateAnimation?.repeatCount = Animation.INFINITE
        rotateAnimation?.interpolator = LinearInterpolator()

        ivLoading = AppCompatImageView(context)
        var params = LayoutParams(
            ResourceUtils.dipToIntPx(30),
            ResourceUtils.dipToIntPx(30))
        ivLoading?.setBackgroundResource(R.drawable.ls_page_loading)
        addView(ivLoading, params)

        tvLoading = AppCompatTextView(context)
        params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.topMargin = ResourceUtils.dipToIntPx(11)
        tvLoading?.text = context.getString(R.string.page_loading)
        tvLoading?.setTextColor(context.getColor(R.color.color_95989D))
        tvLoading?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        addView(tvLoading, params)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starting on every attach means the spinner runs whenever the view enters a window,
        // without callers calling startSpin themselves.
        startSpin()
    }

    fun setLoadingText(text: String?) {
        // A null text is ignored, so the current caption stays instead of being cleared.
        if (tvLoading != null && text != null) {
            tvLoading?.text = text
        }
    }

    fun startSpin() {
        // Calling this again restarts the same shared animation instance from 0 degrees.
        ivLoading?.startAnimation(rotateAnimation)
    }
}
