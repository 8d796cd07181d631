/*
 * Implements a draggable floating view that follows the finger, snaps to the nearer horizontal
 * screen edge on release, and reports clicks and long clicks to a listener. ACTION_DOWN records
 * start positions and time, refreshes screen bounds, stops any edge animation and schedules the
 * long click. ACTION_MOVE repositions the view and cancels the long click once movement passes the
 * touch slop. ACTION_UP cancels it, starts the edge animation and reports a click if the press was
 * short. Snapping runs through MoveAnimator on the main looper, and mScreenWidth already excludes
 * the view's own width.
 */
package com.bytedance.ies.stark.framework.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.ies.stark.framework.HybridDevTool
import com.bytedance.ies.stark.framework.StarkMagnetViewListener

open class StarkFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Translation and raw pointer coordinates captured at ACTION_DOWN; each move is computed as an
     * offset from these.
     */
    private var mOriginalX: Float = 0f
    private var mOriginalY: Float = 0f
    private var mOriginalRawX: Float = 0f
    private var mOriginalRawY: Float = 0f
    private var mStatusBarHeight: Int = 0
    private var mLastTouchDownTime: Long = 0
    /**
     * Keyed by the hashCode of what topActivity() returned when the listener was set, so each such
     * object keeps its own listener.
     */
    private var mStarkMagnetViewListenerMap: MutableMap<Int, StarkMagnetViewListener?> = mutableMapOf()
    /**
     * Screen width minus this view's width, the largest x that keeps the view fully on screen;
     * filled by updateSize.
     */
    private var mScreenWidth: Int = 0
    private var mScreenHeight: Int = 0
    /**
     * Side chosen by the last isNearestLeft call, reused on configuration change.
     */
    private var isNearestLeft: Boolean = true

    companion object {
        const val MARGIN_EDGE = 0
        /**
         * Presses shorter than this many milliseconds from ACTION_DOWN to ACTION_UP count as
         * clicks.
         */
        private const val TOUCH_TIME_THRESHOLD: Int = 150
    }

    private val longClickRunnable = LongClickRunnable()
    private val scaledTouchSlop: Int
    var autoToEdge: Boolean = true

    var layoutGravity = Gravity.LEFT

    private var mMoveAnimator: MoveAnimator? =
        MoveAnimator()



    /**
     * The new view's former parent is cleared entirely, because a view can only be added once it
     * has no parent.
     */
    var contentView: View? = null
        set(value) {
            removeAllViews()
            (value?.parent as? ViewGroup)?.removeAllViews()
            addView(value)
            field = value
        }

    init {
        mStatusBarHeight = getStatusBarHeight(context)
        isClickable = true
        isLongClickable = true
        scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Width is still 0 before layout, so mScreenWidth starts as the full screen width until a
        // touch or configuration change refreshes it.
        updateSize()
    }

    /**
     * Looks up by the current topActivity(), using key 0 when it returns null; with no entry,
     * click callbacks are dropped.
     */
    private val mStarkMagnetViewListener: StarkMagnetViewListener?
        get() = mStarkMagnetViewListenerMap[HybridDevTool.topActivity()?.hashCode() ?: 0]

    /**
     * Registers the listener for the current top Activity.
     *
     * @param starkMagnetViewListener
     */
    @Deprecated("we fix setStarkMagnetViewListener's bug", ReplaceWith("setStarkMagnetViewListener"))
    fun setCurrentStarkMagnetViewListener(starkMagnetViewListener: StarkMagnetViewListener?) {
        setStarkMagnetViewListener(starkMagnetViewListener)
    }

    /**
     * Registers the listener for the current top Activity.
     *
     * @param starkMagnetViewListener
     */
    fun setStarkMagnetViewListener(starkMagnetViewListener: StarkMagnetViewListener?) {
        HybridDevTool.topActivity()?.run {
            mStarkMagnetViewListenerMap.put(this.hashCode(), starkMagnetViewListener)
        }
    }

    /**
     * Removes the listener registered for the current top Activity.
     */
    fun removeStarkMagnetViewListener() {
        HybridDevTool.topActivity()?.run {
            mStarkMagnetViewListenerMap.remove(this.hashCode())
        }
    }

    /**
     * Returns true for every event once clickable, so this view consumes the whole gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isClickable || event == null) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                changeOriginalTouchParams(event)

                updateSize()

                mMoveAnimator?.stop()
            }

            MotionEvent.ACTION_MOVE -> {
                updateViewPosition(event)
            }

            MotionEvent.ACTION_UP -> {
                // 长按不做处理
                longClickRunnable.stop()

                // Snapping and the click check both run on release, so a short tap is reported as
                // a click and still snaps to the edge.
                if (autoToEdge) {
                    moveToEdge()
                }

                if (isClickEvent()) {
                    dealClickEvent()
                }
            }
        }
        return true
    }

    private fun dealClickEvent() {
        mStarkMagnetViewListener?.onClick(this)
    }

    protected open fun dealLongClickEvent() {
        mStarkMagnetViewListener?.onLongClick(this)
    }

    private fun isClickEvent(): Boolean {
        // Example: down at 1000 ms and up at 1120 ms gives 120 < 150, so this is a click.
        return System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD
    }

    /**
     * Ignores the requested value: this view and each direct child are set VISIBLE.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(View.VISIBLE)
        for (i in 0 until childCount) {
            getChildAt(i).visibility = View.VISIBLE
        }
    }

    /**
     * x follows the finger freely. y is clamped between the status bar height and the screen
     * height, so with a 60 px status bar a drag to y 20 stays at 60.
     */
    private fun updateViewPosition(event: MotionEvent) {
        //更新浮动窗口位置参数
        x = mOriginalX + event.rawX - mOriginalRawX

        y = (mOriginalY + event.rawY - mOriginalRawY).let {
            var staY = it
            if (staY < mStatusBarHeight) {
                staY = mStatusBarHeight.toFloat()
            }

            if (staY > mScreenHeight) {
                staY = mScreenHeight.toFloat()
            }
            staY
        }

        // 移动偏差小于TouchSlop认为是无效滑动
        if (Math.abs(event.rawX - mOriginalRawX) > scaledTouchSlop ||
            Math.abs(event.rawY - mOriginalRawY) > scaledTouchSlop
        ) {
            // 移动超出阈值停止检测长按
            longClickRunnable.stop()
        }
    }

    private fun changeOriginalTouchParams(event: MotionEvent) {
        mOriginalX = x

        mOriginalY = y

        mOriginalRawX = event.rawX

        mOriginalRawY = event.rawY

        mLastTouchDownTime = System.currentTimeMillis()

        longClickRunnable.start()
    }

    private fun updateSize() {
        // With a 1080 px screen and a 120 px view, this gives 960, so the right-edge target puts
        // the view's right side on the screen edge.
        mScreenWidth = getScreenWidth(context) - width
        mScreenHeight = getScreenHeight(context)
    }

    /**
     * 移动到屏幕边缘
     */
    @JvmOverloads
    fun moveToEdge(isLeft: Boolean = isNearestLeft()) {
        // MARGIN_EDGE is 0, so the left target is x 0; y is passed unchanged, so only x animates.
        val moveDistance: Float =
            if (isLeft) (0 + MARGIN_EDGE).toFloat() else (mScreenWidth + 0).toFloat()
        mMoveAnimator!!.start(moveDistance, y)
    }

    /**
     * Get the width of the screen. If the screen is rotated, the width and height are automatically converted.
     */
    private fun getScreenWidth(context: Context?): Int {
        // Returns -1 when the context is null or the metrics cannot be read.
        if (context != null) {
            try {
                val resources = context.getResources()
                if (resources != null) {
                    val displayMetrics = resources.getDisplayMetrics()
                    if (displayMetrics != null) {
                        return displayMetrics.widthPixels
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return -1
    }

    /**
     * 获取屏幕的高，如果有虚拟按键，就不是屏幕的真实高度了
     */
    private fun getScreenHeight(context: Context): Int {
        var heightPixels = -1
        try {
            heightPixels = context.resources.displayMetrics.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return heightPixels
    }

    /**
     * 获取状态栏的高度
     *
     * @param context context
     * @return 状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        var statusBarHeight = 0
        // Looks up the platform's status_bar_height dimension by name; the result is 0 when it is
        // not defined.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    /*
     * 判断悬浮球是否更靠近屏幕左边
     * */
    private fun isNearestLeft(): Boolean {
        // Compares x, the view's left side, with half of mScreenWidth: with 960 the middle is 480,
        // so x 300 snaps left and x 600 snaps right.
        val middle = mScreenWidth / 2

        isNearestLeft = x < middle
        return isNearestLeft
    }

    private fun move(deltaX: Float, deltaY: Float) {
        x += deltaX
        y += deltaY
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateSize()
        if (autoToEdge) {
            // Uses the stored side instead of recomputing it, so after rotation the view returns
            // to the side it was on.
            moveToEdge(isNearestLeft)
        }
    }

    /**
     * Each frame moves the view by a fraction of the remaining distance, where the fraction is
     * elapsed time over 400 ms, capped at 1. At 200 ms a frame covers half of what is left. From
     * 400 ms on it lands exactly on the target and stops reposting.
     */
    protected inner class MoveAnimator: Runnable {
        private val handler: Handler = Handler(Looper.getMainLooper())
        private var destinationX: Float = 0f
        private var destinationY: Float = 0f
        private var startingTime: Long = 0

        fun start(x: Float, y: Float) {
            this.destinationX = x
            this.destinationY = y
            startingTime = System.currentTimeMillis()
            handler.post(this)
        }

        override fun run() {
            // Stops when the root view has no parent, as when this view is detached.
            if (this@StarkFloatingView.getRootView() == null || this@StarkFloatingView.getRootView().getParent() == null) {
                return
            }

            val progress = Math.min(1f, (System.currentTimeMillis() - startingTime) / 400f)

            val deltaX = (destinationX - x) * progress
            val deltaY = (destinationY - y) * progress
            move(deltaX, deltaY)

            if (progress < 1) {
                handler.post(this)
            }
        }

        fun stop() {
            handler.removeCallbacks(this)
        }
    }

    /**
     * Posted at ACTION_DOWN with the system long-press timeout; dealLongClickEvent fires unless a
     * move beyond the slop or ACTION_UP removes it first.
     */
    protected inner class LongClickRunnable: Runnable {
        private val handler = Handler(Looper.getMainLooper())

        override fun run() {
            dealLongClickEvent()
        }

        fun start() {
            handler.postDelayed(this, android.view.ViewConfiguration.getLongPressTimeout().toLong())
        }

        fun stop() {
            handler.removeCallbacks(this)
        }
    }
}
