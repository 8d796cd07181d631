/*
 * A RelativeLayout that lets a child be dragged in one configured direction (down, up, left or
 * right). On release the child either slides fully out that way or slides back to where it
 * started. onInterceptTouchEvent takes the gesture once the finger passes the touch slop in the
 * drag direction and no view under the start point can still scroll that way; onTouchEvent then
 * feeds the events to a ViewDragHelper. The inner callback captures only children whose
 * DragLayoutParams allow dragging, limits movement to the drag side, and chooses dismiss or reset,
 * telling an OnDragListener about each stage.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.R;

public class DragableRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initAttributes. It tracks the drag from onTouchEvent and runs the settle
     * animation that computeScroll steps through.
     */
    private ViewDragHelper dragHelper;

    /**
     * One fifth of the system's maximum fling velocity. A release faster than this in the drag
     * direction dismisses the child whatever its distance; for example, a system maximum of 8000
     * px/s gives a threshold of 1600.
     */
    private int maxFlingVelocity;
    /**
     * The gesture's start point in this layout's coordinates. It is set on ACTION_DOWN and zeroed
     * on UP or CANCEL, and the slop test and the child scroll check both measure from it.
     */
    private float lastX;
    private float lastY;
    private float touchSlop;
    /**
     * Holds one of the DIRECTION_ constants, read from media_drag_direction. Any other value means
     * ACTION_MOVE never intercepts and onViewReleased does nothing.
     */
    private int dragDirection;
    private ViewConfiguration viewConfiguration;
    /**
     * The fraction of the child's height or width that it must be moved before a release dismisses
     * it. With 0.2 and a 1000px tall child, the threshold is 200px.
     */
    private float dragRange = 0.2f;

    /**
     * These integers must match the values of the media_drag_direction attribute; 0 (down) is the
     * default.
     */
    private final int DIRECTION_DOWN = 0;
    private final int DIRECTION_UP = 1;
    private final int DIRECTION_LEFT = 2;
    private final int DIRECTION_RIGHT = 3;

    /**
     * The master switch. When false, interception and touch handling fall back to RelativeLayout
     * and tryCaptureView refuses every child.
     */
    private boolean dragable = true;

    /**
     * May be null; every call site checks for that before calling it.
     */
    private OnDragListener dragListener;

    /*
     * 拖拽监听接口
     */
    public interface OnDragListener {
        /**
         * Called each time the helper enters STATE_DRAGGING.
         */
        void onDragStart();

        /**
         * Called on release when the child starts sliding back to its origin.
         */
        void onDragReset();

        /**
         * Called on release when the child starts sliding out; this happens before the animation
         * finishes.
         */
        void onDragDismiss();

        /**
         * Called for every event that onTouchEvent passes to the helper while dragging is enabled.
         */
        void onDragTouch();
    }

    /**
     * Every constructor ends in initAttributes; the one- and two-argument forms reach it through
     * this one.
     */
    public DragableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public DragableRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initAttributes(context, attrs);
    }

    public DragableRelativeLayout(Context context) {
        this(context, null);
    }

    public DragableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化属性配置、ViewDragHelper
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4545).isSupported) {
            return;
        }
        viewConfiguration = ViewConfiguration.get(context);
        // A lower threshold than the system fling speed, so a moderate flick is enough to dismiss.
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity() / 5;
        touchSlop = viewConfiguration.getScaledTouchSlop();
        // The helper is created before any touch event can arrive, because the touch methods use
        // it without a null check.
        dragHelper = ViewDragHelper.create(this, new ViewDragHelperCallback());

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DragableRelativeLayout);
        // The default of 0 is DIRECTION_DOWN.
        dragDirection = ta.getInt(R.styleable.DragableRelativeLayout_media_drag_direction, 0);
        dragRange = ta.getFloat(R.styleable.DragableRelativeLayout_drag_range, 0.2f);
        ta.recycle();
    }

    /*
     * 设置可拖动
     */
    public void setDragable(boolean dragable) {
        // Read again on every touch event, so a change applies from the next event.
        this.dragable = dragable;
    }

    /*
     * 设置可拖动范围，按比例计算
     */
    public void setDragRange(float range) {
        // There is no range check; the value is read only in onViewReleased, so it applies from
        // the next release.
        this.dragRange = range;
    }

    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4537).isSupported) {
            return;
        }
        // continueSettling(true) moves the released child one step. While it returns true,
        // postInvalidate asks for another frame, which calls computeScroll again until the slide
        // ends.
        if (dragHelper.continueSettling(true)) {
            postInvalidate();

        }
    }

    /**
     * Any Throwable from normal dispatch is printed, and the event is then reported as consumed
     * (true).
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult _ras = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4538);
        if (_ras.isSupported) {
            return ((Boolean) _ras.result).booleanValue();
        }
        try {
            return super.dispatchTouchEvent(event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult _ras = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4540);
        if (_ras.isSupported) {
            return ((Boolean) _ras.result).booleanValue();
        }

        if (!dragable) {
            return super.onInterceptTouchEvent(event);
        }
        boolean intercept = false;
        // The masked action removes the pointer index, so ACTION_POINTER_DOWN can be matched
        // directly.
        int action = MotionEventCompat.getActionMasked(event);
        final float y = event.getY();
        final float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                // When the gesture ends, ancestors may intercept again and the start point is
                // cleared.
                getParent().requestDisallowInterceptTouchEvent(false);
                lastX = lastY = 0;
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                lastX = lastY = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                // Ancestors are blocked from intercepting until this layout decides whether the
                // gesture is a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                // DOWN is passed to the helper so it records the first pointer; its answer is
                // ignored because this method decides interception itself.
                dragHelper.shouldInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragHelper.shouldInterceptTouchEvent(event);
                break;
            // Each move is compared with the start point, not with the previous move. Example with
            // direction down and slop 16: start y 100, move to y 120 gives 20 > 16 and intercepts;
            // a move to y 110 does not.
            case MotionEvent.ACTION_MOVE: {
                switch (dragDirection) {
                    case DIRECTION_DOWN:
                        if (y - lastY > touchSlop) {
                            intercept = true;
                        }
                        break;
                    case DIRECTION_UP:
                        if (lastY - y > touchSlop) {
                            intercept = true;
                        }
                        break;
                    case DIRECTION_LEFT:
                        if (lastX - x > touchSlop) {
                            intercept = true;
                        }
                        break;
                    case DIRECTION_RIGHT:
                        if (x - lastX > touchSlop) {
                            intercept = true;
                        }
                        break;
                }
                break;
            }
        }

        // When the slop is not passed, the method returns false and the event continues to the
        // children.
        if (intercept) {
            // Even past the slop, the drag is taken only when no child under the start point can
            // scroll against the drag direction; otherwise the child keeps the gesture.
            if (canChildScrollAt(this, (int) lastX, (int) lastY)) {
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * Uses a half-open test on local coordinates: for a view 100px wide, x 0 through 99 are inside
     * and x 100 is not.
     */
    private static boolean isPointInView(View view, float localX, float localY) {
        PatchProxyResult _ras = PatchProxy.proxy(new Object[]{view, new Float(localX), new Float(localY)}, null, changeQuickRedirect, true, 4547);
        if (_ras.isSupported) {
            return ((Boolean) _ras.result).booleanValue();
        }
        return localX >= 0 && localX < (view.getRight() - view.getLeft())
                && localY >= 0 && localY < (view.getBottom() - view.getTop());
    }

    /**
     * Returns true when nothing at the point can scroll the way the drag gesture moves content,
     * and false when some view there can. Null views and points outside a view count as not
     * scrollable.
     */
    private boolean canChildScrollAt(View view, int lastX, int lastY) {
        PatchProxyResult _ras = PatchProxy.proxy(new Object[]{view, new Integer(lastX), new Integer(lastY)}, this, changeQuickRedirect, false, 4541);
        if (_ras.isSupported) {
            return ((Boolean) _ras.result).booleanValue();
        }
        // Returning true for null and for points outside the view lets the AND loop below depend
        // only on views that actually cover the point.
        if (view == null) {
            return true;
        }

        if (!isPointInView(view, lastX, lastY)) {
            return true;
        }

        // Scrolling is checked along the axis and side that the configured dragDirection uses.
        if (canScrollForDragDirection(view)) {
            return false;
        }

        // Recursion stops at scroll containers and plain views; these already answered the
        // scroll check above.
        if (!(view instanceof ViewGroup) || view instanceof ScrollView || view instanceof AbsListView || view instanceof RecyclerView || view instanceof ScrollingView) {
            return true;
        }

        ViewGroup parent = (ViewGroup) view;
        int count = parent.getChildCount();
        // Every child is checked, including overlapping ones, and the results are ANDed. The first
        // child that can scroll makes the result false, and because && short-circuits, later
        // children are not visited.
        boolean result = true;
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            // Converts the point into the child's coordinates. Example: parent scrollX 0, point x
            // 150, child left 100 gives childX 50.
            final int childX = parent.getScrollX() + lastX - child.getLeft();
            final int childY = parent.getScrollY() + lastY - child.getTop();
            result = result && canChildScrollAt(child, childX, childY);
        }

        return result;
    }

    /**
     * Maps the drag direction to the scroll that would compete with it. Dragging up checks whether
     * content can scroll further down (+1 vertical); dragging right checks leftward (-1
     * horizontal). Down and any unknown value check whether vertical content can scroll back up
     * (-1).
     */
    private boolean canScrollForDragDirection(View view) {
        switch (dragDirection) {
            case DIRECTION_UP:
                return ViewCompat.canScrollVertically(view, 1);
            case DIRECTION_LEFT:
                return ViewCompat.canScrollHorizontally(view, 1);
            case DIRECTION_RIGHT:
                return ViewCompat.canScrollHorizontally(view, -1);
            default:
                return ViewCompat.canScrollVertically(view, -1);
        }
    }

    /**
     * While dragging is enabled this always returns true, so the layout keeps getting the rest of
     * the gesture after it intercepts.
     */
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult _ras = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4542);
        if (_ras.isSupported) {
            return ((Boolean) _ras.result).booleanValue();
        }

        if (!dragable) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        if (dragListener != null) {
            dragListener.onDragTouch();
        }
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4546).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Aborting stops any running settle animation when the view leaves the window; any
        // Throwable from it is ignored.
        try {
            dragHelper.abort();
        } catch (Throwable e) {
        }
    }

    /*
     * 设置拖拽监听
     */
    public void setOnDragListener(OnDragListener onDragListener) {
        this.dragListener = onDragListener;
    }

    /**
     * Children added without layout params get DragLayoutParams with dragable false, so they
     * cannot be dragged.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult _ras = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4544);
        if (_ras.isSupported) {
            return (ViewGroup.LayoutParams) _ras.result;
        }
        return new DragLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Children inflated from XML get DragLayoutParams built from their attributes; this is the
     * only place the child's dragable flag is read.
     */
    public DragLayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult _ras = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 4548);
        if (_ras.isSupported) {
            return (DragLayoutParams) _ras.result;
        }
        return new DragLayoutParams(getContext(), attrs);
    }

    /**
     * Params converted from another type keep their layout values, but dragable stays false.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        PatchProxyResult _ras = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 4543);
        if (_ras.isSupported) {
            return (ViewGroup.LayoutParams) _ras.result;
        }
        return new DragLayoutParams(p);
    }


    private class ViewDragHelperCallback extends ViewDragHelper.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A child is captured only when its own DragLayoutParams allow dragging and the layout's
         * switch is also on.
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            PatchProxyResult _ras = PatchProxy.proxy(new Object[]{child, new Integer(pointerId)}, this, changeQuickRedirect, false, 4531);
            if (_ras.isSupported) {
                return ((Boolean) _ras.result).booleanValue();
            }

            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            return lp instanceof DragLayoutParams && ((DragLayoutParams) lp).dragable && dragable;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            PatchProxyResult _ras = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 4533);
            if (_ras.isSupported) {
                return ((Integer) _ras.result).intValue();
            }

            if (dragDirection == DIRECTION_LEFT || dragDirection == DIRECTION_RIGHT) {
                return 0;
            }
            return child.getHeight();
        }

        /**
         * The range is zero for vertical directions, so ViewDragHelper does not start a horizontal
         * drag then.
         */
        public int getViewHorizontalDragRange(View child) {
            PatchProxyResult _ras = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 4532);
            if (_ras.isSupported) {
                return ((Integer) _ras.result).intValue();
            }

            if (dragDirection == DIRECTION_UP || dragDirection == DIRECTION_DOWN) {
                return 0;
            }
            return child.getWidth();
        }

        /**
         * Allows movement only toward the drag side. For direction down, a proposed top of -30
         * becomes 0 and 50 stays 50; for up, the opposite. Horizontal directions hold top at 0.
         */
        public int clampViewPositionVertical(View child, int top, int dy) {
            PatchProxyResult _ras = PatchProxy.proxy(new Object[]{child, new Integer(top), new Integer(dy)}, this, changeQuickRedirect, false, 4530);
            if (_ras.isSupported) {
                return ((Integer) _ras.result).intValue();
            }

            switch (dragDirection) {
                case DIRECTION_UP:
                    if (top > 0) {
                        return 0;
                    }
                    return top;
                case DIRECTION_DOWN:
                    if (top < 0) {
                        return 0;
                    }
                    return top;
            }
            return 0;
        }

        /**
         * Mirrors the vertical clamp: left allows only left ≤ 0, right only left ≥ 0, and vertical
         * directions hold left at 0.
         */
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            PatchProxyResult _ras = PatchProxy.proxy(new Object[]{child, new Integer(left), new Integer(dx)}, this, changeQuickRedirect, false, 4536);
            if (_ras.isSupported) {
                return ((Integer) _ras.result).intValue();
            }

            switch (dragDirection) {
                case DIRECTION_LEFT:
                    if (left > 0) {
                        return 0;
                    }
                    return left;
                case DIRECTION_RIGHT:
                    if (left < 0) {
                        return 0;
                    }
                    return left;
            }
            return 0;
        }

        /**
         * Dismisses on a fling beyond maxFlingVelocity or a displacement of at least size ×
         * dragRange; otherwise it resets. Signs are flipped for up and left so both use the same
         * positive comparison. Example for down: height 1000, range 0.2, top 250 gives 250 ≥ 200
         * and slides to top 1000; top 150 at 500 px/s with a 1600 threshold resets.
         */
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (PatchProxy.proxy(new Object[]{releasedChild, new Float(xvel), new Float(yvel)}, this, changeQuickRedirect, false, 4534).isSupported) {
                return;
            }
            super.onViewReleased(releasedChild, xvel, yvel);
            switch (dragDirection) {
                case DIRECTION_DOWN:
                    if (yvel > maxFlingVelocity || releasedChild.getTop() >= releasedChild.getHeight() * dragRange) {
                        dragHelper.smoothSlideViewTo(releasedChild, 0, releasedChild.getHeight());
                        if (dragListener != null) {
                            dragListener.onDragDismiss();
                        }
                    } else {
                        dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        if (dragListener != null) {
                            dragListener.onDragReset();
                        }
                    }
                    break;
                case DIRECTION_UP:
                    if (-yvel > maxFlingVelocity || -releasedChild.getTop() >= releasedChild.getHeight() * dragRange) {
                        dragHelper.smoothSlideViewTo(releasedChild, 0, -releasedChild.getHeight());
                        if (dragListener != null) {
                            dragListener.onDragDismiss();
                        }
                    } else {
                        dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        if (dragListener != null) {
                            dragListener.onDragReset();
                        }
                    }
                    break;
                case DIRECTION_LEFT:
                    if (-xvel > maxFlingVelocity || -releasedChild.getLeft() >= releasedChild.getWidth() * dragRange) {
                        dragHelper.smoothSlideViewTo(releasedChild, -releasedChild.getWidth(), 0);
                        if (dragListener != null) {
                            dragListener.onDragDismiss();
                        }
                    } else {
                        dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        if (dragListener != null) {
                            dragListener.onDragReset();
                        }
                    }
                    break;
                case DIRECTION_RIGHT:
                    if (xvel > maxFlingVelocity || releasedChild.getLeft() >= releasedChild.getWidth() * dragRange) {
                        dragHelper.smoothSlideViewTo(releasedChild, releasedChild.getWidth(), 0);
                        if (dragListener != null) {
                            dragListener.onDragDismiss();
                        }
                    } else {
                        dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        if (dragListener != null) {
                            dragListener.onDragReset();
                        }
                    }
                    break;
            }
            // Starts the computeScroll frame loop that runs the slide animation.
            postInvalidate();
        }

        public void onViewDragStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 4535).isSupported) {
                return;
            }
            super.onViewDragStateChanged(state);
            if (state == ViewDragHelper.STATE_DRAGGING && dragListener != null) {
                dragListener.onDragStart();
            }
        }
    }

    /**
     * Per-child params that carry whether the child may be dragged. Only the XML constructor sets
     * the flag; the other constructors leave it false. The field is public, so code can also set
     * it directly.
     */
    public static class DragLayoutParams extends RelativeLayout.LayoutParams {
        public boolean dragable;

        public DragLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DragableRelativeLayout);
            // The flag defaults to false when the dragable attribute is absent.
            dragable = ta.getBoolean(R.styleable.DragableRelativeLayout_dragable, false);
            ta.recycle();
        }

        public DragLayoutParams(int width, int height) {
            super(width, height);
        }

        public DragLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

}
