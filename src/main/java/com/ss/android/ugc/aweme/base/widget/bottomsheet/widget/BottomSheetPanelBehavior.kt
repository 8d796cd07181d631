/*
 * Extends the view-pager bottom sheet behavior with extra rules for when a touch sequence is taken
 * over by the sheet's drag handling. A down event records the start point, whether it hit the
 * scrolling child and whether it fell in the top trigger strip. Later move events past the touch
 * slop are intercepted from that state, and an InterceptSlideListener can veto or force the
 * interception. When panelScrollable is false, upward drags are consumed and setState refuses to
 * expand. Settling animations use a drag helper from DragHelperFactory built with the current
 * interpolator factory, and most methods first consult PatchProxy and return its result when it
 * reports support.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.customview.widget.ViewDragHelper
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.utils.ScreenUtils
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.design.widget.ViewPagerBottomSheetBehavior
import com.ss.android.ugc.aweme.base.utils.UnitUtils
import com.ss.android.ugc.aweme.base.widget.bottomsheet.animation.AnimateInterpolatorFactory
import kotlin.math.abs

class BottomSheetPanelBehavior<V : View>(context: Context? = null, attrs: AttributeSet? = null) : ViewPagerBottomSheetBehavior<V>(context, attrs) {
    /**
     * Built lazily on the first down event and then reused, so its width is the screen width at
     * that moment.
     */
    private var triggerRect: RectF? = null
    /**
     * True from a down event inside the trigger strip until the next up or cancel; while set, any
     * move past the slop is intercepted before the listener is asked.
     */
    private var inTriggerRegion = false
    private var interceptSlideListener: InterceptSlideListener? = null
    /**
     * When false, upward drags are swallowed in onTouchEvent and setState will not move to
     * STATE_EXPANDED.
     */
    private var panelScrollable = true
    private var triggerRegionEnabled = true
    /**
     * Read only in createViewDragHelper, so a new factory takes effect only for helpers created
     * afterwards.
     */
    private var interpolatorFactory: AnimateInterpolatorFactory = DefaultInterpolatorFactory()

    private class DefaultInterpolatorFactory : AnimateInterpolatorFactory {
        override fun createInterpolator(): Interpolator {
            return EaseOutQuintInterpolator
        }

        private object EaseOutQuintInterpolator : Interpolator {
            /**
             * Ease-out quintic curve 1 + (x - 1)^5, fast at first and flat near the end: for input
             * 0.5, t is -0.5, t^5 is -0.03125 and the result is 0.96875, while 0 and 1 map to 0
             * and 1.
             */
            override fun getInterpolation(input: Float): Float {
                val t = input - 1f
                return t * t * t * t * t + 1f
            }
        }

    }

    fun setPanelScrollable(panelScrollable: Boolean) {
        this.panelScrollable = panelScrollable
    }

    /**
     * Builds the helper through DragHelperFactory so settle animations follow interpolatorFactory
     * instead of the helper's default scroller curve.
     */
    override fun createViewDragHelper(parent: CoordinatorLayout, callback: ViewDragHelper.Callback): ViewDragHelper {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(parent, callback), this, patchRedirect, false, 25656)
        if (proxyResult.isSupported) {
            return proxyResult.result as ViewDragHelper
        }
        return DragHelperFactory.createDragHelper(parent, interpolatorFactory, callback)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(parent, child, event), this, patchRedirect, false, 25654)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // A hidden sheet ignores the whole gesture until an up or cancel clears ignoreEvents.
        if (!child.isShown) {
            ignoreEvents = true
            return false
        }
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            reset()
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker.addMovement(event)
        when (action) {
            // End of gesture: clear the touch state so the next gesture starts fresh; if this
            // gesture was being ignored, report no interception and clear the flag.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchingScrollChild = false
                inTriggerRegion = false
                activePointerId = ViewDragHelper.INVALID_POINTER
                if (ignoreEvents) {
                    ignoreEvents = false
                    return false
                }
            }
            MotionEvent.ACTION_DOWN -> {
                val initialX = event.x.toInt()
                initialY = event.y.toInt()
                // During STATE_SETTLING the scrolling child is not marked as touched; otherwise a
                // down on it records its pointer id and sets touchingScrollChild.
                if (state != STATE_SETTLING) {
                    val scroll = viewRef?.get()
                    if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                        activePointerId = event.getPointerId(event.actionIndex)
                        touchingScrollChild = true
                    }
                }
                inTriggerRegion = isEventInTriggerRegion(parent.context, event)
                // The gesture is ignored only when no pointer was claimed for the scrolling child
                // and the touch lies outside the sheet, e.g. a down above the sheet's top.
                ignoreEvents = activePointerId == ViewDragHelper.INVALID_POINTER && !parent.isPointInChildBounds(child, initialX, initialY)
            }
        }
        // Only moves that have travelled more than the touch slop vertically from initialY get
        // this handling; with a slop of 16 px, a move from 500 to 510 falls through, while one
        // from 500 to 480 enters.
        if (!ignoreEvents && action == MotionEvent.ACTION_MOVE && abs(initialY - event.y) > viewDragHelper.touchSlop) {
            if (inTriggerRegion) {
                return true
            }
            // The listener gets the move, whether the sheet is at its top, and the signed distance
            // (negative for upward); returning true keeps the gesture from the sheet, otherwise
            // the sheet intercepts even when the drag helper would not.
            val slideListener = interceptSlideListener
            slideListener?.run {
                if (intercept(event, isChildAtTop(child), event.y - initialY)) {
                    return false
                }
                if (!ignoreEvents && !viewDragHelper.shouldInterceptTouchEvent(event)) {
                    return true
                }
            }

        }
        // Without a listener, or for moves within the slop, the drag helper decides.
        if (!ignoreEvents && viewDragHelper.shouldInterceptTouchEvent(event)) {
            return true
        }
        // Fallback: intercept a move past the slop that happens outside the scrolling child while
        // the sheet is not already dragging.
        val scroll = viewRef.get()
        return action == MotionEvent.ACTION_MOVE && scroll != null && !ignoreEvents &&
                state != STATE_DRAGGING &&
                !parent.isPointInChildBounds(scroll, event.x.toInt(), event.y.toInt()) &&
                abs(initialY - event.y) > viewDragHelper.touchSlop
    }

    /**
     * Relies on initialY, which onInterceptTouchEvent sets on ACTION_DOWN; with initialY 500, y
     * 480 and slop 16, the difference is -20 < 0 and 20 > 16, so the event is consumed and never
     * reaches the base drag handling.
     */
    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(parent, child, event), this, patchRedirect, false, 25650)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // Swallow upward drags when the panel may not be expanded further
        if (!panelScrollable && event.y - initialY < 0 && abs(initialY - event.y) > viewDragHelper.touchSlop) {
            return true
        }
        return super.onTouchEvent(parent, child, event)
    }

    override fun setState(newState: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(newState), this, patchRedirect, false, 25652).isSupported) {
            return
        }
        // Blocks only a change into STATE_EXPANDED; re-setting an already expanded state and every
        // other target still reach the base class.
        if (!panelScrollable && newState != state && newState == STATE_EXPANDED) {
            return
        }
        super.setState(newState)
    }

    fun setInterpolatorFactory(factory: AnimateInterpolatorFactory) {
        if (PatchProxy.proxy(arrayOf<Any>(factory), this, patchRedirect, false, 25657).isSupported) {
            return
        }
        interpolatorFactory = factory
    }

    fun setOnInterceptSlideListener(interceptSlideListener: InterceptSlideListener) {
        if (PatchProxy.proxy(arrayOf<Any>(interceptSlideListener), this, patchRedirect, false, 25653).isSupported) {
            return
        }
        this.interceptSlideListener = interceptSlideListener
    }

    /**
     * At top when expanded, or when the view's top equals its top margin, taken as 0 if its layout
     * params carry no margins.
     */
    private fun isChildAtTop(child: View): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(child), this, patchRedirect, false, 25651)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        val top = (child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        return state == STATE_EXPANDED || child.top == top
    }

    // The trigger region is a 32dp strip across the top of the screen
    private fun isEventInTriggerRegion(context: Context, event: MotionEvent): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(context, event), this, patchRedirect, false, 25655)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // Cached after the first call and tested against the event's own coordinates;
        // triggerRegionEnabled can turn the whole check off.
        if (triggerRect == null) {
            triggerRect = RectF(0f, 0f, ScreenUtils.getScreenWidth(context).toFloat(), UnitUtils.dp2px(32.0))
        }
        return triggerRegionEnabled && triggerRect!!.contains(event.x, event.y)
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        @JvmField
        var companionPatchRedirect: ChangeQuickRedirect? = null

        /**
         * Returns the behavior attached to a CoordinatorLayout child, throwing
         * IllegalArgumentException when the view's layout params are not CoordinatorLayout's or
         * its behavior is not this class; the generic cast is unchecked.
         */
        fun <V : View> from(view: V): BottomSheetPanelBehavior<V> {
            val proxyResult = PatchProxy.proxy(arrayOf<Any>(view), this, companionPatchRedirect, false, 25649)
            if (proxyResult.isSupported) {
                return proxyResult.result as BottomSheetPanelBehavior<V>
            }
            val params = view.layoutParams

            if (params !is CoordinatorLayout.LayoutParams) {
                throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            }
            val behavior = params.behavior

            if (behavior !is BottomSheetPanelBehavior<*>) {
                throw IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior")
            }

            return behavior as BottomSheetPanelBehavior<V>
        }
    }
}
