/*
 * Lets a sheet view inside a CoordinatorLayout be dragged horizontally, resting at X offsets
 * computed from the parent width and reusing the bottom-sheet state constants (collapsed,
 * half-expanded, expanded, hidden). onLayoutChild must run first: it computes the expanded,
 * half-expanded and collapsed offsets, places the child for the current state, creates the
 * ViewDragHelper and stores weak references to the sheet and its scrolling child. Touches pass
 * through onInterceptTouchEvent and onTouchEvent into the helper, whose dragCallback picks a
 * target state on release. Nested horizontal scrolls from the scrolling child move the sheet
 * directly in onNestedPreScroll and are settled in onStopNestedScroll. Every settle path either
 * commits the state at once or marks SETTLING and reposts a SettleRunnable each animation frame,
 * ending in setStateInternal, which updates sibling accessibility and notifies the callback.
 */
package com.bytedance.android.anniex.container.popup

import android.content.Context
import android.os.Build
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior.PEEK_HEIGHT_AUTO
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max

// 支持bottom sheet嵌套右滑关闭
class RightSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    SheetBaseBehavior<V>(context, attrs) {

    /** The last peek height received from XML layout metadata or manually set.  */
    private var peekHeight = 0

    /** Whether the peek height is set to [PEEK_HEIGHT_AUTO]. */
    private var isPeekHeightAuto = false

    /** The visible width of the sheet in the collapsed state. */
    private var sheetWidth = 0

    /**
     * An integer value of the X offset of the [STATE_EXPANDED] state.
     */
    var expandedOffset = 0
        private set

    /**
     * An integer value of the X offset of the [STATE_HALF_EXPANDED] state.
     */
    var halfExpandedOffset = 0
        private set

    /**
     * An integer value of the X offset of the [STATE_COLLAPSED] state.
     */
    var collapsedOffset = 0
        private set

    /**
     * When true, the expanded state rests at [expandedOffset] instead of the left edge.
     */
    private var fitToContents = true

    /** The current state of the sheet. */
    private var state: Int = STATE_COLLAPSED

    /**
     * Created once, lazily, in the first onLayoutChild; every use null-checks it because touch and
     * state calls can arrive before layout.
     */
    var viewDragHelper: ViewDragHelper? = null
        private set
    /**
     * Stays 0 until the first layout, so offsets derived from it before then are 0 or negative.
     */
    var parentWidth = 0
        private set
    /** A weak reference to the sheet view.  */
    var viewRef: WeakReference<V>? = null
        private set

    /**
     * A weak reference to the nested scrolling child within the Bottom Sheet, if any.
     */
    var nestedScrollingChildRef: WeakReference<View>? = null
        private set

    /**
     * Obtained lazily and recycled on each ACTION_DOWN, so its samples cover only the current
     * gesture.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * Set only when ACTION_DOWN lands inside the scrolling child; reset to INVALID_POINTER_ID on
     * up, cancel and in releaseVelocityTracker.
     */
    var activePointerId = 0
        private set

    /**
     * X of the last ACTION_DOWN, compared with later move events against the helper's touch slop.
     */
    private var initialX = 0

    /**
     * When true for a gesture, the helper is not asked to intercept, the sheet is not captured and
     * onTouchEvent returns false.
     */
    private var ignoreEvents = false

    /**
     * While true, tryCaptureView refuses to capture the sheet so the scrolling content gets the
     * gesture.
     */
    var touchingScrollingChild = false
        private set
    /**
     * Holds each sibling's original importantForAccessibility while the sheet is expanded; null
     * means nothing is saved.
     */
    private var importantForAccessibilityMap: MutableMap<View?, Int?>? = null

    /**
     * Upper bound passed to computeCurrentVelocity when reading currentVelocity.
     */
    private var maxFlingVelocity = 0f

    /**
     * Reads the Material BottomSheetBehavior_Layout attributes from XML and applies them through
     * the setters.
     */
    init {
        val slider =
            context.obtainStyledAttributes(attrs, R.styleable.BottomSheetBehavior_Layout)
        val value =
            slider.peekValue(R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight)
        // The raw value is checked first because PEEK_HEIGHT_AUTO is an integer sentinel rather
        // than a dimension; otherwise the value is read in pixels, with PEEK_HEIGHT_AUTO as the
        // default when the attribute is absent.
        if (value != null && value.data == PEEK_HEIGHT_AUTO) {
            setPeekHeight(value.data)
        } else {
            setPeekHeight(
                slider.getDimensionPixelSize(
                    R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight,
                    PEEK_HEIGHT_AUTO
                )
            )
        }
        this.isHideable =
            slider.getBoolean(R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false)
        setFitToContents(true)
        setSkipCollapsed(slider.getBoolean(R.styleable.BottomSheetBehavior_Layout_behavior_skipCollapsed, false))
        // The typed array is recycled only after every attribute has been read.
        slider.recycle()
        maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
    }

    override fun onSaveInstanceState(parent: CoordinatorLayout, child: V): Parcelable? {
        val superState = super.onSaveInstanceState(parent, child)
        // When the superclass saves nothing, no state is saved for this behavior either.
        return if (superState != null) SavedState(superState, state) else null
    }

    override fun onRestoreInstanceState(parent: CoordinatorLayout, child: V, state: Parcelable) {
        // The cast assumes the Parcelable is the SavedState produced by onSaveInstanceState.
        val ss = state as SavedState
        if (ss.superState != null) {
            super.onRestoreInstanceState(parent, child, ss.superState!!)
        }
        // Intermediate states are restored as collapsed state
        val curState: Int =
            if (ss.state == STATE_DRAGGING || ss.state == STATE_SETTLING) STATE_COLLAPSED else ss.state
        // Only the field is set: no callback or accessibility update happens, and the view moves
        // to the matching offset on the next onLayoutChild.
        this.state = curState
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        // A child inside a parent that fits system windows is made to fit them as well, before the
        // parent lays it out.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.fitsSystemWindows = true
        }
        // Despite its name this holds the child's left before parent layout, so a drag or settle
        // in progress keeps its X position afterwards.
        val savedTop = child.left
        // First let the parent lay it out
        var viewString = ""
        // A failure in the parent's layout is caught; in debug builds it is rethrown with a dump
        // of the sheet's view tree, otherwise offsets are still computed and applied below.
        try {
            parent.onLayoutChild(child, layoutDirection)
        } catch (e: Exception) {
            try {
                // Collecting the dump may fail too (view missing or not a ViewGroup), which leaves
                // viewString empty.
                val root = parent.findViewById<View>(com.bytedance.android.anniex.R.id.annie_x_bottom_sheet)
                viewString = dumpViewTree(root as ViewGroup)
            } catch (ignored: Exception) {

            }
            if (AnnieXDebugConfig.isDebug()) {
                throw RuntimeException("invalid state in BottomSheetBehavior: $viewString Real exception: $e")
            }
        }
        // Offset the bottom sheet
        parentWidth = parent.width
        if (isPeekHeightAuto) {
            sheetWidth = parentWidth * 9 / 16
        } else {
            sheetWidth = peekHeight
        }
        // These must be set before calculateCollapsedOffset, which reads sheetWidth and
        // expandedOffset.
        expandedOffset = max(0, parentWidth - child.width)
        halfExpandedOffset = parentWidth / 2
        calculateCollapsedOffset()
        // Each branch offsets by target minus current left, so the child ends exactly at the
        // target; e.g. collapsed at 473 with child.left 0 moves it 473 px right.
        if (state == STATE_EXPANDED) {
            ViewCompat.offsetLeftAndRight(child, minOffset - child.left)
        } else if (state == STATE_HALF_EXPANDED) {
            ViewCompat.offsetLeftAndRight(child, halfExpandedOffset - child.left)
        } else if (isHideable && state == STATE_HIDDEN) {
            ViewCompat.offsetLeftAndRight(child, parentWidth - child.left)
        } else if (state == STATE_COLLAPSED) {
            ViewCompat.offsetLeftAndRight(child, collapsedOffset - child.left)
        } else if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            ViewCompat.offsetLeftAndRight(child, savedTop - child.left)
        }
        // The helper is kept across layouts, so it holds drag state between them.
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback)
        }
        viewRef = WeakReference(child)
        // Both references are refreshed each layout in case the child or its scrolling content
        // changed.
        nestedScrollingChildRef = WeakReference(findScrollingChild(child))
        // Returning true tells CoordinatorLayout that this behavior has laid out the child.
        return true
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // A sheet that is not shown ignores the rest of the gesture and never intercepts.
        if (!child.isShown) {
            ignoreEvents = true
            return false
        }
        // The tracking and interception below run only when isTouchAllowed and canDragFromState are
        // both true. In every other case, events are ignored for this gesture.
        if (isTouchAllowed(event) && canDragFromState()) {
            val action = event.actionMasked
            // Record the velocity
            if (action == MotionEvent.ACTION_DOWN) {
                // releaseVelocityTracker also resets activePointerId, so the INVALID test below
                // means the down did not hit the scrolling child.
                releaseVelocityTracker()
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker!!.addMovement(event)
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = event.x.toInt()
                    val initialY = event.y.toInt()
                    val scroll = nestedScrollingChildRef?.get()
                    if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                        activePointerId = event.getPointerId(event.actionIndex)
                        touchingScrollingChild = true
                    }
                    // The gesture is ignored only when the down hit neither the scrolling child
                    // nor the sheet itself.
                    ignoreEvents =
                        activePointerId == MotionEvent.INVALID_POINTER_ID
                                && !parent.isPointInChildBounds(child, initialX, initialY)
                }

                // With accessibility drag control active, any move clears the ignore flag,
                // re-allowing interception for this gesture.
                MotionEvent.ACTION_MOVE -> if (AccessibilityUtils.isEnabled() && AccessibilityUtils.isDragControlEnabled()) {
                    ignoreEvents = false
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    touchingScrollingChild = false
                    activePointerId = MotionEvent.INVALID_POINTER_ID
                    // Reset the ignore flag
                    if (ignoreEvents) {
                        ignoreEvents = false
                        // An ignored gesture ends here without consulting the helper, and the flag
                        // is cleared for the next gesture.
                        return false
                    }
                    if (AccessibilityUtils.isEnabled() && AccessibilityUtils.isDragControlEnabled()) {
                        ignoreEvents = false
                    }
                }
            }
            if (!ignoreEvents && viewDragHelper != null && viewDragHelper!!.shouldInterceptTouchEvent(
                    event )
            ) {
                return true
            }
            // We have to handle cases that the ViewDragHelper does not capture the bottom sheet because
            // it is not the top most view of its parent. This is not necessary when the touch event is
            // happening over the scrolling content as nested scrolling logic handles that case.
            val scroll = nestedScrollingChildRef?.get()
            // Intercepts a horizontal move over the sheet but outside the scrolling content once
            // travel from initialX passes the touch slop, unless already dragging.
            return (action == MotionEvent.ACTION_MOVE && scroll != null && !ignoreEvents && state != STATE_DRAGGING
                    && !parent.isPointInChildBounds(scroll, event.x.toInt(), event.y.toInt())
                    && viewDragHelper != null && abs(initialX - event.x) > viewDragHelper!!.touchSlop)
        } else {
            ignoreEvents = true
        }
        return false
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (!child.isShown) {
            return false
        }
        val action = event.actionMasked
        // A new down while a drag is already in progress is consumed without being passed to the
        // helper.
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true
        }
        // The helper sees the event before the tracker is reset on ACTION_DOWN.
        viewDragHelper?.processTouchEvent(event)
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            releaseVelocityTracker()
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(event)
        // The ViewDragHelper tries to capture only the top-most View. We have to explicitly tell it
        // to capture the bottom sheet in case it is not captured and the touch slop is passed.
        if (viewDragHelper != null && action == MotionEvent.ACTION_MOVE && !ignoreEvents) {
            if (abs(initialX - event.x) > viewDragHelper!!.touchSlop) {
                // Forcing capture here lets the sheet be dragged even when it is not the view the
                // helper would pick on its own.
                viewDragHelper!!.captureChildView(child, event.getPointerId(event.actionIndex))
            }
        }
        // The gesture is consumed unless it was marked to be ignored.
        return !ignoreEvents
    }

    private fun isTouchAllowed(event: MotionEvent): Boolean {
        // While CoroutineLabel reports locked every touch is allowed; otherwise a touch whose Y
        // lies inside CoroutineLabel's touch area is refused.
        return if (CoroutineLabel.isLocked()) {
            true
        } else {
            val y = event.y.toInt()
            !CoroutineLabel.isInTouchArea(y)
        }
    }

    private fun canDragFromState(): Boolean {
        // Only when both accessibility flags are on can dragging be blocked: from collapsed by the
        // collapsed-drag lock, and from expanded by the expanded-drag lock; every other state
        // stays draggable.
        if (AccessibilityUtils.isEnabled() && AccessibilityUtils.isDragControlEnabled()) {
            return (state != STATE_COLLAPSED || !AccessibilityUtils.isCollapsedDragLocked()) && (state != STATE_EXPANDED || !AccessibilityUtils.isExpandedDragLocked())
        }
        return true
    }

    /**
     * Last horizontal delta seen in onNestedPreScroll; onStopNestedScroll uses it to pick the
     * resting state.
     */
    private var nestedScrollDx = 0
    /**
     * Marks whether a pre-scroll moved or examined the sheet during the current nested scroll.
     */
    private var nestedScrolled = false

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View,
        target: View, axes: Int, type: Int
    ): Boolean {
        nestedScrollDx = 0
        nestedScrolled = false
        // Only horizontal nested scrolls are accepted, and the per-scroll bookkeeping is reset
        // each time one starts.
        return (axes and (ViewCompat.SCROLL_AXIS_HORIZONTAL)) != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: V, target: View,
        dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        // Fling-driven (non-touch) scroll steps never move the sheet.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            return
        }
        if (target !== nestedScrollingChildRef!!.get()) {
            return
        }
        val currentLeft = child.left
        // A positive dx moves the sheet left, toward the expanded offset.
        val newLeft = currentLeft - dx
        // Handle sheet expansion in X axis
        if (dx > 0) {
            // Movement is clamped at minOffset; e.g. minOffset 280, left 300, dx 50 gives newLeft
            // 250, so only 20 px is consumed and the sheet rests at 280 as EXPANDED.
            if (newLeft < this.minOffset) {
                consumed[0] = currentLeft - this.minOffset
                ViewCompat.offsetLeftAndRight(child, -consumed[0])
                setStateInternal(STATE_EXPANDED)
            } else {
                consumed[0] = dx
                ViewCompat.offsetLeftAndRight(child, -dx)
                setStateInternal(STATE_DRAGGING)
            }
        } else if (dx < 0) {
            // Moving right is taken by the sheet only when the content cannot scroll further
            // toward its start and CoroutineLabel is not locked; otherwise dx is left for the
            // content.
            if (!target.canScrollHorizontally(-1) && !CoroutineLabel.isLocked()) {
                // A non-hideable sheet stops at collapsedOffset; e.g. collapsed 473, left 460, dx
                // -30 gives newLeft 490, so consumed is -13 and the sheet moves 13 px to 473.
                if (newLeft > collapsedOffset && !this.isHideable) {
                    // Restrict to collapsed in non-scrolling cases
                    consumed[0] = currentLeft - collapsedOffset
                    ViewCompat.offsetLeftAndRight(child, -consumed[0])
                    setStateInternal(STATE_COLLAPSED)
                } else {
                    consumed[0] = dx
                    ViewCompat.offsetLeftAndRight(child, -dx)
                    setStateInternal(STATE_DRAGGING)
                }
            }
        }
        // The slide callback fires on every pre-scroll step, even when the sheet did not move.
        dispatchOnSlide(child.left)
        // Only the most recent step is kept, so the final dx decides the settle direction.
        nestedScrollDx = dx
        nestedScrolled = true
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: V, target: View,
        type: Int
    ) {
        // A sheet sitting exactly at minOffset is marked expanded even if the scroll came from
        // another target.
        if (child.left == this.minOffset) {
            setStateInternal(STATE_EXPANDED)
            return
        }
        // Nothing settles unless the recorded scrolling child produced at least one pre-scroll.
        if (target !== nestedScrollingChildRef!!.get() || !nestedScrolled) {
            return
        }
        val targetState: Int
        val targetLeft: Int
        // A final step of more than 30 px toward the left expands the sheet.
        if (nestedScrollDx > 30) {
            targetState = STATE_EXPANDED
            targetLeft = minOffset
        } else if (this.isHideable && shouldHide(child, currentVelocity)) {
            targetState = STATE_HIDDEN
            targetLeft = parentWidth
        } else if (isExpanded()) {
            targetState = STATE_EXPANDED
            targetLeft = minOffset
        } else if (nestedScrollDx == 0) {
            val currentTop = child.top
            if (fitToContents) {
                if (abs(currentTop - expandedOffset) < abs(
                        currentTop - collapsedOffset
                    )
                ) {
                    targetState = STATE_EXPANDED
                    targetLeft = expandedOffset
                } else {
                    targetState = STATE_COLLAPSED
                    targetLeft = collapsedOffset
                }
            } else {
                if (currentTop < halfExpandedOffset) {
                    if (currentTop < abs(currentTop - collapsedOffset)) {
                        targetState = STATE_EXPANDED
                        targetLeft = 0
                    } else {
                        targetState = STATE_HALF_EXPANDED
                        targetLeft = halfExpandedOffset
                    }
                } else {
                    if (abs(currentTop - halfExpandedOffset) < abs(
                            currentTop - collapsedOffset
                        )
                    ) {
                        targetState = STATE_HALF_EXPANDED
                        targetLeft = halfExpandedOffset
                    } else {
                        targetState = STATE_COLLAPSED
                        targetLeft = collapsedOffset
                    }
                }
            }
        } else {
            // Any other final step (negative, or 1 to 30 px) collapses the sheet.
            targetState = STATE_COLLAPSED
            targetLeft = collapsedOffset
        }

        // A hidden target only changes the state here; no slide animation is started.
        if (targetState == STATE_HIDDEN) {
            setStateInternal(targetState)
            return
        }

        // smoothSlideViewTo returns true when movement remains; the state then stays SETTLING
        // until SettleRunnable finishes.
        if (viewDragHelper != null
            && viewDragHelper!!.smoothSlideViewTo(
                child,
                targetLeft,
                child.top
            )
        ) {
            setStateInternal(STATE_SETTLING)
            ViewCompat.postOnAnimation(
                child,
                SettleRunnable(child, targetState)
            )
        } else {
            setStateInternal(targetState)
        }
        nestedScrolled = false
    }


    /**
     * Returns the X velocity of the active pointer in px/s, capped at the system maximum fling
     * velocity, or 0 with no tracker.
     */
    private val currentVelocity: Float
        /** Gets the latest recorded velocity  */
        get() = if (velocityTracker == null) {
            0f
        } else {
            velocityTracker!!.computeCurrentVelocity(1000, maxFlingVelocity)
            velocityTracker!!.getXVelocity(activePointerId)
        }
    private val minOffset: Int
        /** Gets the minimum left the [RightSheetBehavior] can travel to.  */
        get() = if (this.fitToContents) {
            expandedOffset
        } else {
            0
        }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Flings from other views are never consumed; from the scrolling child, the fling is
        // consumed while the sheet is not expanded, and when expanded the superclass decides.
        return (target === nestedScrollingChildRef!!.get()
                && (state != STATE_EXPANDED || super.onNestedPreFling(
            coordinatorLayout, child,
            target, velocityX, velocityY
        )))
    }

    /**
     * Sets whether the expanded state rests at [expandedOffset] instead of the left edge.
     */
    fun setFitToContents(fitToContents: Boolean) {
        // Nothing happens when the value is unchanged; the collapsed offset is recomputed only
        // once a view is attached.
        if (this.fitToContents != fitToContents) {
            this.fitToContents = fitToContents
            if (viewRef != null) {
                calculateCollapsedOffset()
            }
            // Enabling fitToContents turns a half-expanded state into expanded; the view itself is
            // not moved here.
            setStateInternal(if (this.fitToContents && state == STATE_HALF_EXPANDED) STATE_EXPANDED else state)
        }
    }

    override fun setPeekHeight(peekHeight: Int) {
        var layout = false
        // Switching to auto only sets the flag; the width is derived from the parent on the next
        // layout.
        if (peekHeight == PEEK_HEIGHT_AUTO) {
            if (!this.isPeekHeightAuto) {
                this.isPeekHeightAuto = true
                layout = true
            }
        } else if (this.isPeekHeightAuto || this.peekHeight != peekHeight) {
            this.isPeekHeightAuto = false
            this.peekHeight = max(0, peekHeight)
            // The collapsed offset is updated immediately from the current parentWidth, e.g. 1080
            // - 300 = 780, and recomputed again on the next layout.
            this.collapsedOffset = parentWidth - peekHeight
            layout = true
        }
        // A relayout is requested only while collapsed, the one state whose position depends on
        // the peek value.
        if (layout && state == STATE_COLLAPSED) {
            val view = viewRef?.get()
            view?.requestLayout()
        }
    }

    /**
     * Sets the state of the bottom sheet. The bottom sheet will transition to that state with
     * animation.
     *
     * @param state One of [STATE_COLLAPSED], [STATE_EXPANDED], [STATE_HALF_EXPANDED] or [STATE_HIDDEN].
     */
    override fun setState(state: Int) {
        // Requesting the current state does nothing.
        if (state == this.state) {
            return
        }
        val ref = viewRef
        if (ref == null) {
            // Before the first layout only resting states are recorded; the view is positioned
            // when onLayoutChild runs.
            if (state == STATE_COLLAPSED || state == STATE_EXPANDED || state == STATE_HALF_EXPANDED || (isHideable && state == STATE_HIDDEN)) {
                this.state = state
            }
            return
        }
        // If the sheet view has been collected, the request is dropped.
        val child = ref.get() ?: return
        val parent = child.parent
        // When a layout is pending, settling is posted so it uses offsets from that layout.
        if (parent != null && parent.isLayoutRequested && ViewCompat.isAttachedToWindow(child)) {
            child.post { settleToState(child, state) }
        } else {
            settleToState(child, state)
        }
    }

    /**
     * Updates the state variable and notifies the callback.
     */
    fun setStateInternal(state: Int) {
        // Repeated states are dropped, so the callback and accessibility updates run only on real
        // changes.
        if (this.state == state) {
            return
        }
        this.state = state
        // Expanded states hide siblings from accessibility and resting closed states restore them;
        // DRAGGING and SETTLING leave them unchanged.
        if (state == STATE_EXPANDED || state == STATE_HALF_EXPANDED) {
            updateImportantForAccessibility(true)
        } else if (state == STATE_HIDDEN || state == STATE_COLLAPSED) {
            updateImportantForAccessibility(false)
        }
        val bottomSheet = viewRef!!.get()
        if (bottomSheet != null && callback != null) {
            callback!!.onStateChanged(bottomSheet, state)
        }
    }

    /**
     * Recomputes [collapsedOffset] from the parent width and the sheet width.
     */
    private fun calculateCollapsedOffset() {
        // With fitToContents the collapsed offset never lies left of the expanded one; e.g. parent
        // 1080, sheet 607, expanded 280 gives max(473, 280) = 473.
        if (this.fitToContents) {
            this.collapsedOffset = max(parentWidth - sheetWidth, expandedOffset)
        } else {
            this.collapsedOffset = parentWidth - sheetWidth
        }
    }


    private fun releaseVelocityTracker() {
        // The pointer id is reset together with the tracker, so currentVelocity afterwards reads
        // an invalid pointer.
        activePointerId = MotionEvent.INVALID_POINTER_ID
        if (velocityTracker != null) {
            velocityTracker!!.recycle()
            velocityTracker = null
        }
    }

    fun shouldHide(child: View, yvel: Float): Boolean {
        // When expanded, a tenth of the velocity is projected: above 500 (velocity over 5000 px/s)
        // always hides, below -30 never does, otherwise it hides if less than half the sheet would
        // remain visible.
        if (isExpanded()) {
            val xVel = yvel * 0.1f
            if (xVel > 500) {
                return true
            } else if (xVel < -30) {
                return false
            }
            // E.g. parent 1080, left 280, width 800, velocity 2000 gives xVel 200 and (1080 - 480)
            // / 800 = 0.75 visible, so the sheet is kept.
            val sw = (parentWidth - (child.left + xVel)) / child.width
            return sw < 0.5f
        }
        // A non-expanded sheet left of the collapsed offset is never hidden.
        if (child.left < collapsedOffset) {
            return false
        }
        // Projected distance past collapsed, relative to peekHeight; e.g. collapsed 780, peek 300,
        // left 800, velocity 1000 gives 120 / 300 = 0.4, so no hide.
        val distance: Float = abs(child.left + yvel * 0.1f - collapsedOffset)
        return (distance / peekHeight) > 0.5f
    }

    fun settleToState(child: View, state: Int) {
        var newState = state
        var left: Int
        if (newState == STATE_COLLAPSED) {
            left = collapsedOffset
        } else if (newState == STATE_HALF_EXPANDED) {
            left = halfExpandedOffset
            if (fitToContents && left <= expandedOffset) {
                newState = STATE_EXPANDED
                left = expandedOffset
            }
        } else if (newState == STATE_EXPANDED) {
            left = minOffset
        } else if (this.isHideable && newState == STATE_HIDDEN) {
            left = parentWidth
        } else {
            val message = "Illegal state argument: $newState"
            throw IllegalArgumentException(message)
        }
        // If the helper reports no movement needed, or is absent, the state is committed at once.
        if (viewDragHelper != null && viewDragHelper!!.smoothSlideViewTo(
                child, left, child.top
            )
        ) {
            setStateInternal(STATE_SETTLING)
            ViewCompat.postOnAnimation(child, SettleRunnable(child, newState))
        } else {
            setStateInternal(newState)
        }
    }

    /**
     * Callback function for [ViewDragHelper].
     *
     * @see ViewDragHelper.Callback
     */
    private val dragCallback: ViewDragHelper.Callback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // No new capture starts while a drag is in progress or while the gesture began on the
            // scrolling content.
            if (this@RightSheetBehavior.state == STATE_DRAGGING) {
                return false
            }
            if (touchingScrollingChild) {
                return false
            }
            // For the pointer that went down in the scrolling content of an expanded sheet,
            // content that can still scroll toward its start keeps the gesture.
            if (this@RightSheetBehavior.state == STATE_EXPANDED && activePointerId == pointerId) {
                val scrollChild =
                    nestedScrollingChildRef!!.get()
                if (scrollChild != null && scrollChild.canScrollHorizontally(-1)) {
                    // Let the content scroll
                    return false
                }
            }
            // Only the sheet view recorded at layout can be captured.
            return viewRef != null && viewRef!!.get() === child
        }

        override fun onViewPositionChanged(
            changedView: View, left: Int, top: Int, dx: Int, dy: Int
        ) {
            // The helper passes the new left, which dispatchOnSlide turns into a slide fraction.
            dispatchOnSlide(left)
        }

        override fun onViewDragStateChanged(state: Int) {
            // Only the start of a drag is mapped here; the end state is chosen in onViewReleased.
            if (state == ViewDragHelper.STATE_DRAGGING) {
                this@RightSheetBehavior.setStateInternal(STATE_DRAGGING)
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            var targetState: Int
            var left: Int

            // An expanded sheet either returns to its expanded position or hides, depending on
            // shouldHide.
            if (isExpanded()) {
                if (!shouldHide(releasedChild, xvel)) {
                    left = if (this@RightSheetBehavior.fitToContents) expandedOffset else 0
                    targetState = STATE_EXPANDED
                } else {
                    left = parentWidth
                    targetState = STATE_HIDDEN
                }
            } else if (xvel < 0) {
                if (this@RightSheetBehavior.fitToContents) {
                    left = expandedOffset
                    targetState = STATE_EXPANDED
                } else if (releasedChild.top > halfExpandedOffset) {
                    left = halfExpandedOffset
                    targetState = STATE_HALF_EXPANDED
                } else {
                    left = 0
                    targetState = STATE_EXPANDED
                }
            } else {
                if (isHideable && shouldHide(releasedChild, yvel)
                    && (releasedChild.top > collapsedOffset || abs(xvel) < abs(
                        yvel
                    ))
                ) {
                    left = parentWidth
                    targetState = STATE_HIDDEN
                } else if (yvel == 0f || abs(xvel) > abs(yvel)) {
                    // If the Y velocity is 0 or the swipe was mostly horizontal, the target is
                    // the closest state to the current position.
                    val currentTop = releasedChild.left
                    // The nearer of the expanded and collapsed offsets wins; e.g. expanded 280,
                    // collapsed 473, left 400 gives distances 120 and 73, so it collapses.
                    if (this@RightSheetBehavior.fitToContents) {
                        left =
                            if (abs(currentTop - expandedOffset) < abs(
                                    currentTop - collapsedOffset
                                )
                            ) {
                                expandedOffset
                            } else {
                                collapsedOffset
                            }
                        targetState = if (abs(currentTop - expandedOffset) < abs(
                                currentTop - collapsedOffset
                            )
                        ) {
                            STATE_EXPANDED
                        } else {
                            STATE_COLLAPSED
                        }
                    } else {
                        if (currentTop < halfExpandedOffset) {
                            if (currentTop < abs(currentTop - collapsedOffset)) {
                                targetState = STATE_EXPANDED
                                left = 0
                            } else {
                                targetState = STATE_HALF_EXPANDED
                                left = halfExpandedOffset
                            }
                        } else {
                            if (abs(currentTop - halfExpandedOffset) < abs(
                                    currentTop - collapsedOffset
                                )
                            ) {
                                targetState = STATE_HALF_EXPANDED
                                left = halfExpandedOffset
                            } else {
                                targetState = STATE_COLLAPSED
                                left = collapsedOffset
                            }
                        }
                    }
                } else {
                    left = collapsedOffset
                    targetState = STATE_COLLAPSED
                }
            }

            // A hidden target only changes the state; the view is not settled to parentWidth here.
            if (targetState == STATE_HIDDEN) {
                setStateInternal(targetState)
                return
            }

            // settleCapturedViewAt keeps the current top, so settling is horizontal only.
            if (viewDragHelper != null && viewDragHelper!!.settleCapturedViewAt(
                    left,
                    releasedChild.top
                )
            ) {
                setStateInternal(STATE_SETTLING)
                ViewCompat.postOnAnimation(
                    releasedChild,
                    SettleRunnable(releasedChild, targetState)
                )
            } else {
                setStateInternal(targetState)
            }
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // The top never changes, so drags are horizontal only.
            return child.top
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Left is kept at or above parentWidth - child.width, so the sheet's right edge cannot
            // move left of the parent's right edge; there is no upper bound.
            return (parentWidth - child.width).coerceAtLeast(left)
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            // A nonzero range lets the helper treat the sheet as horizontally draggable; the
            // screen width is used as that range.
            return child.context.resources.displayMetrics.widthPixels
        }
    }

    private inner class SettleRunnable(
        private val view: View,
        private val targetState: Int
    ) : Runnable {
        /**
         * Reposts itself every animation frame while the helper is still settling, then commits
         * the target state once it stops.
         */
        override fun run() {
            if (viewDragHelper != null && viewDragHelper!!.continueSettling(true)) {
                ViewCompat.postOnAnimation(
                    view,
                    this
                )
            } else {
                setStateInternal(targetState)
            }
        }
    }

    /**
     * Dispatches slide events of the sheet to the callback.
     */
    fun dispatchOnSlide(top: Int) {
        val bottomSheet: V? =
            viewRef!!.get()
        if (bottomSheet != null && callback != null) {
            // Right of the collapsed offset the fraction runs from 0 to -1 at parentWidth; e.g.
            // collapsed 473, parent 1080, left 776 gives -303 / 607 ≈ -0.5.
            if (top > collapsedOffset) {
                callback!!.onSlide(
                    bottomSheet, (collapsedOffset - top).toFloat() / (parentWidth - collapsedOffset)
                )
            } else {
                // Left of it the fraction runs from 0 to 1 at minOffset; e.g. collapsed 473,
                // minOffset 280, left 376 gives 97 / 193 ≈ 0.5.
                callback!!.onSlide(
                    bottomSheet, (collapsedOffset - top).toFloat() / (collapsedOffset - minOffset)
                )
            }
        }
    }

    private fun updateImportantForAccessibility(expanded: Boolean) {
        if (viewRef == null) {
            return
        }
        val viewParent = viewRef!!.get()!!.parent
        // Siblings are changed only when the sheet sits directly in a CoordinatorLayout.
        if (viewParent !is CoordinatorLayout) {
            return
        }
        val childCount = viewParent.childCount
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && expanded) {
            // While a saved map exists, repeated expand calls return early, so the saved values
            // are never overwritten with already-hidden ones.
            if (importantForAccessibilityMap != null) {
                return
            }
            importantForAccessibilityMap = HashMap(childCount)
        }
        for (i in 0 until childCount) {
            val child = viewParent.getChildAt(i)
            // The sheet itself is skipped, so it stays reachable by accessibility services.
            if (child === viewRef!!.get()) {
                continue
            }
            if (!expanded) {
                // Only siblings recorded when the sheet expanded are restored; others are left as
                // they are.
                if (importantForAccessibilityMap != null
                    && importantForAccessibilityMap!!.containsKey(child)
                ) {
                    // Restores the original important for accessibility value of the child view.
                    ViewCompat.setImportantForAccessibility(
                        child,
                        importantForAccessibilityMap!![child]!!
                    )
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    importantForAccessibilityMap!![child] = child.importantForAccessibility
                }
                ViewCompat.setImportantForAccessibility(
                    child, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                )
            }
        }
        // The map is cleared on collapse, so the next expansion saves fresh values.
        if (!expanded) {
            importantForAccessibilityMap = null
        }
    }

}
