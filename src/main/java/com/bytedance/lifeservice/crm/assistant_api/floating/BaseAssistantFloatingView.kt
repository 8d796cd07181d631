/*
 * Implements a draggable floating view that follows the finger, snaps to the nearer horizontal
 * screen edge on release and treats a short press as a click. onTouchEvent drives the flow:
 * ACTION_DOWN records the starting positions and cancels any running snap, and ACTION_MOVE
 * repositions the view from those recorded values. ACTION_UP calls moveToEdge and, when the press
 * lasted under 150 ms, hands the view to the LinkCallback. moveToEdge computes a clamped target
 * and passes it to the inner MoveAnimator, which keeps reposting itself on the main looper and
 * steps x and y toward the target until 400 ms have passed. finalX and finalY record the resting
 * position, and onMoveEnd is an empty hook that runs when an animation finishes.
 */
package com.bytedance.lifeservice.crm.assistant_api.floating

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import com.bytedance.android.ktx.res.ResourceUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.lifeservice.crm.assistant_api.R
import com.bytedance.lifeservice.crm.assistant_api.callback.LinkCallback
import com.bytedance.lifeservice.crm.utils.DeviceUtil
import com.bytedance.lifeservice.crm.utils.UIUtils2
import com.bytedance.lifeservice.crm.utils.log.LsLog

open class BaseAssistantFloatingView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val tag = "BaseAssistantFloatingView"

    /**
     * When true, both release and configuration changes trigger moveToEdge; when false, the view
     * stays where it was dropped.
     */
    var autoToEdge = true
    private var magnetViewListener: LinkCallback? = null
    private var onMoveListener: OnMoveListener? = null

    /**
     * Replacing the content removes every child of this view and every child of the new view's
     * current parent. This detaches the new view before addView, which would otherwise fail for a
     * view that already has a parent. Assigning null just empties this view.
     */
    var contentView: View? = null
        set(value) {
            removeAllViews()
            // 清空原父布局后再添加
            val parent: ViewParent? = value?.parent
            (parent as? ViewGroup)?.removeAllViews()
            if (value != null) addView(value)
            field = value
        }

    /**
     * Null assignments are ignored, so once set, the path keeps its last non-null value.
     */
    var path: String? = null
    set(value) {
        if (value != null) {
            field = value
        }
    }

    private var touchDownRawX: Float = 0f
    private var touchDownRawY: Float = 0f
    private var viewStartX: Float = 0f
    private var viewStartY: Float = 0f
    private var touchDownTime = 0L

    private var moveAnimator: MoveAnimator? = null

    private var screenWidth = 0
    private var screenHeight = 0
    private var statusBarHeight = 0 // 状态栏高度
    private var topMargin = 0f
    private var bottomMargin = 0f

    /**
     * The setter ignores null. Both values are written only by moveBy and by the animator when it
     * finishes, so they stay null until the first snap animation runs.
     */
    var finalX: Float? = null
        private set(value) {
            if (value != null) {
                field = value
            }
        }
    var finalY: Float? = null
        private set(value) {
            if (value != null) {
                field = value
            }
        }

    init {
        setTag(R.id.poi_dynamic_fmp_invalid_view_mark, true)
        moveAnimator = MoveAnimator()
        statusBarHeight = UIUtils.getStatusBarHeight(context)
        isClickable = true
        isLongClickable = true
        updateScreenSize()
    }

    fun setOnMoveListener(onMoveListener: OnMoveListener?) {
        this.onMoveListener = onMoveListener
    }

    fun clearMoveListener() {
        this.onMoveListener = null
    }

    @Deprecated("we fix setStarkMagnetViewListener's bug", ReplaceWith("setStarkMagnetViewListener"))
    fun setCurrentAssistantMagnetViewListener(magnetViewListener: LinkCallback?) {
        setAssistantMagnetViewListener(magnetViewListener)
    }

    fun setAssistantMagnetViewListener(magnetViewListener: LinkCallback?) {
        this.magnetViewListener = magnetViewListener
    }

    fun setMargins(topMargin: Float?, bottomMargin: Float?) {
        if (topMargin != null) this.topMargin = topMargin
        if (bottomMargin != null) this.bottomMargin = bottomMargin
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true for every other event keeps the view receiving MOVE and UP events for the
        // gesture; a non-clickable view declines the touch entirely.
        if (!isClickable || event == null) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                recordTouch(event)
                updateScreenSize()
                // Stopping a snap that is still in flight keeps it from moving the view while the
                // finger drags it.
                moveAnimator?.cancel()
            }

            MotionEvent.ACTION_MOVE -> {
                moveWithTouch(event)
                onMoveListener?.onMove()
            }

            MotionEvent.ACTION_UP -> {
                if (autoToEdge) {
                    moveToEdge()
                }
                // The click check runs after the snap has started, so a quick tap both re-snaps
                // the view and notifies the listener.
                if (isClick()) {
                    notifyMagnetListener()
                }
            }
        }

        return true
    }

    private fun notifyMagnetListener() {
        magnetViewListener?.onLinkReceived(this)
    }

    private fun isClick(): Boolean {
        // Measures only the time since ACTION_DOWN, not the distance moved, so a drag released
        // within 150 ms also counts as a click.
        return System.currentTimeMillis() - touchDownTime < 150
    }

    // 同步设置自身与子View的可见性
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        for (i in 0 until childCount) {
            getChildAt(i).visibility = visibility
        }
    }

    private fun moveWithTouch(event: MotionEvent) {
        // Position is computed from the values saved at ACTION_DOWN rather than added per event,
        // so nothing accumulates: start x 200, touch down at raw 300 and now at raw 350 gives x
        // 250.
        x = viewStartX + event.rawX - touchDownRawX
        y = viewStartY + event.rawY - touchDownRawY
    }

    private fun recordTouch(event: MotionEvent) {
        viewStartX = x
        viewStartY = y
        touchDownRawX = event.rawX
        touchDownRawY = event.rawY
        touchDownTime = System.currentTimeMillis()
    }

    private fun updateScreenSize() {
        screenWidth = UIUtils2.getScreenWidth(context)
        screenHeight = DeviceUtil.getScreenHeight(context)
    }

    fun moveToEdge(isLeft: Boolean = isOnLeftSide()) {
        // 右侧边缘位置需减去View本身宽度
        val startX = 0
        // Example: screenWidth 1080 and width 120 put a right snap at x 960; a left snap always
        // goes to 0.
        val targetX = if (isLeft) {
            startX.toFloat()
        } else {
            (screenWidth - startX - width).toFloat()
        }

        // y 不小于状态栏高度 + 44dp + topMargin，不大于屏幕高度的 85% 减去 bottomMargin
        val minY = statusBarHeight + ResourceUtils.dipIntToPx(44) + ResourceUtils.dipFloatToPx(topMargin)
        val maxY = screenHeight * 0.85F - ResourceUtils.dipFloatToPx(bottomMargin)
        // Because the upper bound is applied first and the lower bound second, minY wins if the
        // margins push minY above maxY. With screenHeight 2000 and no bottom margin, maxY is 1700.
        val finalY = this.y.coerceAtMost(maxY).coerceAtLeast(minY)

        moveAnimator!!.animateTo(targetX, finalY)
    }

    fun isOnLeftSide(): Boolean {
        // Compares the view's centre with half the current screen width: x 400 and width 120 give
        // 460, which is under 540 on a 1080-wide screen, so the view is on the left.
        return x + width / 2 < UIUtils2.getScreenWidth(context) / 2
    }

    open fun onEdgeSnapped(isLeft: Boolean) {}

    /** Shows or hides the entry's new-message mark through the view's snap hook (its red dot). */
    fun setFloatingEnabled(enable: Boolean) = onEdgeSnapped(enable)

    private fun moveBy(deltaX: Float, deltaY: Float) {
        // 移动 View 实例
        x += deltaX
        y += deltaY

        // 更新最终位置
        finalX = x
        finalY = y
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A rotation changes the screen size, so the view re-reads it before snapping again.
        updateScreenSize()
        if (autoToEdge) {
            moveToEdge()
        }
    }

    open fun onMoveEnd() {}

    interface OnMoveListener {
        fun onMove()
    }

    companion object

    protected inner class MoveAnimator : Runnable {

        private val handler: Handler = Handler(Looper.getMainLooper())
        private var destinationX = 0f
        private var destinationY = 0f
        private var startingTime: Long = 0

        private val ANIMATION_DURATION = 400

        fun animateTo(x: Float, y: Float) {
            destinationX = x
            destinationY = y
            startingTime = System.currentTimeMillis()
            // Posting without a delay makes the main thread re-run this as often as it can until
            // the duration is reached.
            handler.post(this)
        }

        override fun run() {
            // Stops without reposting once the view is no longer attached under a parent.
            if (rootView == null || rootView.parent == null) {
                return
            }
            val progress = (System.currentTimeMillis() - startingTime).toFloat() / ANIMATION_DURATION
            // Each step covers a growing fraction of the remaining distance: at x 100, with
            // destination 0 and progress 0.5, the view moves by minus 50 to x 50.
            val deltaX = (destinationX - x) * progress.coerceAtMost(1f)
            val deltaY = (destinationY - y) * progress.coerceAtMost(1f)
            moveBy(deltaX, deltaY)
            // If the movement's destination has been reached, stop the handler, otherwise, continue
            // trying to get to the destination
            if (progress < 1) {
                handler.post(this)
            } else {
                // Assigning the destination directly removes any remainder left by the fractional
                // steps before the end hook and the log run.
                x = destinationX
                y = destinationY
                finalX = x
                finalY = y
                onMoveEnd()
                LsLog.info(tag, "final x:$x, final y:$y")
            }
        }

        fun cancel() {
            // Drops any pending post, so the loop stays stopped until animateTo is called again.
            handler.removeCallbacks(this)
        }
    }
}
