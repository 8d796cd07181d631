/*
 * A text button that draws itself in one of four states, reading its state, hollow flag and
 * optional icon from XML and then styling itself. Every state change goes through applyStyle,
 * which picks a color from the state and builds the rounded background, the text color and the
 * enabled flag from it. onMeasure sizes the text and icon by the layout height. In the loading
 * state it also spins the icon through a RotateDrawable driven by an ObjectAnimator, which window
 * attach restarts and detach cancels. Touch handling switches ORIGIN to SPRING while pressed and
 * back on release.
 */
package com.bytedance.ad.deliver.universal.ui.button

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bytedance.ad.deliver.universal.ui.R
import com.bytedance.ad.deliver.universal.ui.gradient.BorderRadius
import com.bytedance.ad.deliver.universal.ui.gradient.GradientDrawableUtils

/**
 * 通用TextButton, 4状态
 */
class UniversalButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Status codes. setStatus accepts only 0 to 2, so SPRING is reached only by pressing an ORIGIN
     * button.
     */
    companion object {
        const val BTN_STATUS_ORIGIN = 0
        const val BTN_STATUS_DISABLE = 1
        const val BTN_STATUS_LOADING = 2
        const val BTN_STATUS_SPRING = 3
    }

    private var status: Int = BTN_STATUS_ORIGIN
    private var isHollow: Boolean = false
    private var drawable: Drawable? = null

    private var animator: ObjectAnimator? = null
    private var interpolator: LinearInterpolator = LinearInterpolator()
    /**
     * Animating the drawable level from 0 to 10000 maps onto fromDegrees to toDegrees, so each
     * animator cycle turns the icon almost a full turn around its center.
     */
    private val rotateDrawable: RotateDrawable = RotateDrawable().also {
        it.fromDegrees = 0f
        it.pivotX = 0.5f
        it.pivotY = 0.5f
        it.toDegrees = 359f
    }

    /**
     * Attributes must load first, because applyStyle reads status and isHollow.
     */
    init {
        loadAttributes(context, attrs)
        applyStyle(context)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val attribute = context.obtainStyledAttributes(attrs, R.styleable.UniversalButton)
        val count = attribute.indexCount
        // Only attributes actually set in XML are visited; any that are absent keep the field
        // defaults above.
        for (idx in 0 until count) {
            val attr = attribute.getIndex(idx)
            when (attr) {
                R.styleable.UniversalButton_button_status -> {
                    status = attribute.getInt(attr, 0)
                }
                R.styleable.UniversalButton_button_is_hollow -> {
                    isHollow = attribute.getBoolean(attr, false)
                }
                R.styleable.UniversalButton_button_drawable -> {
                    drawable = attribute.getDrawable(attr)
                }
                else -> {

                }
            }
        }

        attribute.recycle()
    }

    private fun applyStyle(context: Context) {
        val color: Int = getStatusColor(context)
        applyBackground(context, color)
        setBtnTextColor(color)
        // Only ORIGIN leaves the view enabled; DISABLE and LOADING both disable it.
        isEnabled = status == BTN_STATUS_ORIGIN
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This first measure runs before the text size and compound drawable change; the second
        // measure at the end picks up their effect on the size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val textSize = getTextSizeByHeight()
        // setTextSize(float) takes scaled pixels, so the 16, 14 or 12 from getTextSizeByHeight is
        // in sp.
        setTextSize(textSize.toFloat())
        includeFontPadding = drawable == null //特殊情况 有drawable的界面关闭fontPadding
        drawable?.let {
            val sizePx = getDrawableBound()
            rotateDrawable.drawable = it
            rotateDrawable.setBounds(0, 0, sizePx, sizePx)
            setCompoundDrawables(rotateDrawable, null, null, null)
            setCompoundDrawablePadding(GradientDrawableUtils.dpToPx(context, 5f))
            // 10000 is the top drawable level, so the animator sweeps the full 0 to 359 degree
            // range every 2000 ms and repeats without end.
            val level = 10000
            if (status == BTN_STATUS_LOADING) {
                // Cancelling the previous animator first keeps repeated measure passes from
                // leaving several animators running on the same drawable.
                animator?.cancel()
                animator = ObjectAnimator.ofInt(rotateDrawable, "level", 0, level).apply {
                    repeatCount = ValueAnimator.INFINITE
                    duration = 2000
                    interpolator = this@UniversalButton.interpolator
                }
                animator?.start()
            } else {
                // Outside LOADING the animator is dropped, so onAttachedToWindow has nothing to
                // restart.
                animator?.cancel()
                animator = null
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the animator that detach cancelled. It stays null until a measure pass with an
        // icon, so before then this does nothing.
        if (status == BTN_STATUS_LOADING) {
            animator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    private fun getStatusColor(context: Context): Int {
        // ORIGIN and LOADING share primary_6; only DISABLE and SPRING get their own shade.
        return when (status) {
            BTN_STATUS_DISABLE -> {
                ContextCompat.getColor(context, R.color.primary_3)
            }
            BTN_STATUS_SPRING -> {
                ContextCompat.getColor(context, R.color.primary_7)
            }
            else -> {
                ContextCompat.getColor(context, R.color.primary_6)
            }
        }
    }

    private fun applyBackground(context: Context, color: Int) {
        val gradient = GradientDrawable()
        gradient.shape = GradientDrawable.RECTANGLE
        gradient.cornerRadius = BorderRadius.getBorderRadius(context, 3).toFloat()
        // Hollow buttons get a 1dp stroke in the status color over a light fill: primary_1 while
        // pressed and white otherwise. Solid buttons fill with the status color.
        if (isHollow) {
            gradient.setStroke(GradientDrawableUtils.dpToPx(context, 1f), color)
            if (status == BTN_STATUS_SPRING) {
                gradient.setColor(ContextCompat.getColor(context, R.color.primary_1))
            } else {
                gradient.setColor(ContextCompat.getColor(context, R.color.white))
            }
        } else {
            gradient.setColor(color)
        }
        background = gradient

        gravity = Gravity.CENTER
        // Vertical padding is set to zero, so the height comes from the layout, and the centered
        // gravity places the text.
        val horizontalPadding = context.resources.getDimension(R.dimen.button_default_padding).toInt()
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    private fun setBtnTextColor(color: Int) {
        // Text is white on a solid fill and takes the status color on a hollow one.
        if (isHollow) {
            setTextColor(color)
        } else {
            setTextColor(Color.WHITE)
        }
    }

    private fun getDrawableBound(): Int {
        // Without layout params the icon falls back to 13dp. MATCH_PARENT and WRAP_CONTENT are
        // negative values, so they land in the smallest bucket. For example, a height at or above
        // button_height_medium gives 15dp, one from extreme_small up to medium gives 13dp, and
        // anything lower gives 11dp.
        if (layoutParams == null) return GradientDrawableUtils.dpToPx(context, 13f)
        val height = layoutParams.height
        if (height >= context.resources.getDimension(R.dimen.button_height_medium).toInt()) {
            return GradientDrawableUtils.dpToPx(context, 15f)
        }

        if (height >= context.resources.getDimension(R.dimen.button_height_extreme_small).toInt()) {
            return GradientDrawableUtils.dpToPx(context, 13f)
        }

        return GradientDrawableUtils.dpToPx(context, 11f)
    }

    private fun getTextSizeByHeight(): Int {
        // Uses the same height buckets as getDrawableBound, giving 16, 14 or 12, and 14 when there
        // are no layout params.
        if (layoutParams == null) return 14

        val height = layoutParams.height
        if (height >= context.resources.getDimension(R.dimen.button_height_medium).toInt()) {
            return 16
        }

        if (height >= context.resources.getDimension(R.dimen.button_height_extreme_small).toInt()) {
            return 14
        }

        return 12
    }

    /**
     * 规范: UniversalButton的 OnPressed Status 统一使用 BTN_STATUS_SPRING
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Only an ORIGIN button shows the press style. DISABLE and LOADING buttons
                    // leave their status unchanged, so the release branch never clicks them.
                    if (status == BTN_STATUS_ORIGIN) {
                        status = BTN_STATUS_SPRING
                        applyStyle(context)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (status == BTN_STATUS_SPRING) {
                        // The click fires only on an ACTION_UP inside the view, and only while
                        // the press style is showing. The status then returns to ORIGIN.
                        if (it.actionMasked == MotionEvent.ACTION_UP && it.x >= 0 && it.x < width && it.y >= 0 && it.y < height) {
                            performClick()
                        }
                        status = BTN_STATUS_ORIGIN
                        applyStyle(context)
                    }
                }
                else -> {
                }
            }
        }
        // Every event is consumed, including null events and touches on disabled buttons, so the
        // view keeps receiving the rest of each gesture.
        return true
    }

    fun setStatus(status: Int) {
        // Values outside 0 to 2, SPRING included, are ignored and leave the style unchanged.
        if (status in 0..2) {
            this.status = status
            applyStyle(context)
        }
    }

    fun setIsHollow(isHollow: Boolean) {
        // Restyles at once, so the stroke, fill and text color follow the new flag.
        this.isHollow = isHollow
        applyStyle(context)
    }

    fun setDrawable(drawable: Drawable?) {
        this.drawable = drawable
        // The compound drawable and its animator are rebuilt only in onMeasure, so a new layout
        // pass is needed for the icon to change.
        requestLayout()
    }
}
