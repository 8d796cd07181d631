/*
 * Makes a RecyclerView that takes over a touch stream only after the finger has moved past a slop
 * threshold along an axis its layout manager can scroll. ACTION_DOWN and ACTION_POINTER_DOWN
 * record where the tracked pointer landed. Each ACTION_MOVE compares the distance from that point
 * against touchSlop, which setScrollingTouchSlop keeps in step with the base class's slop setting.
 * Even when the threshold is passed, the base class's own interception decision must also agree.
 */
package com.ss.android.ugc.aweme.common.widget;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.base.widget.BaseRecyclerView;

/**
 * 只有在可滑动方向上的位移超过阈值时才拦截触摸事件的RecyclerView
 */
public class NestedScrollingRecyclerView extends BaseRecyclerView {

    public static ChangeQuickRedirect patchRedirect;

    private int activePointerId;

    /**
     * Distance in pixels a move must exceed on a scrollable axis before interception is
     * considered. Only setScrollingTouchSlop changes it, and any constant other than the two
     * handled there leaves the previous value.
     */
    private int touchSlop;

    private int downX;

    private int downY;

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        if (PatchProxy.proxy(new Object[]{slopConstant}, this, patchRedirect, false, 26919).isSupported) {
            return;
        }
        super.setScrollingTouchSlop(slopConstant);
        // Mirrors the base class's choice so the threshold used in onInterceptTouchEvent matches
        // the requested kind of slop.
        final ViewConfiguration vc = ViewConfiguration.get(getContext());

        switch (slopConstant) {
            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 26918);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // can't use getAction() because the proper index is packed in
        // there with ACTION_POINTER_DOWN and ACTION_POINTER_UP
        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, so 12.6 becomes 13.
                downX = (int) (ev.getX() + 0.5f);
                downY = (int) (ev.getY() + 0.5f);
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer, and its landing point becomes the new
                // origin for distance checks.
                activePointerId = ev.getPointerId(actionIndex);
                downX = (int) (ev.getX(actionIndex) + 0.5f);
                downY = (int) (ev.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_MOVE: {
                // Find index of active pointer and fetch its position
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                // The tracked pointer is not in this event, so nothing is intercepted.
                if (activePointerIndex < 0) {
                    return false;
                }
                final int x = (int) (ev.getX(activePointerIndex) + 0.5f);
                final int y = (int) (ev.getY(activePointerIndex) + 0.5f);
                // Once the list is already dragging, the threshold check is skipped and the base
                // class decides alone.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - downX;
                    final int dy = y - downY;
                    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    boolean startScroll = false;
                    // A diagonal move counts for an axis when that axis dominates or when the list
                    // scrolls both ways. For a vertical-only list with touchSlop 8, a move with dx
                    // 30 and dy 10 fails: dy passes the slop but is smaller than dx, and there is
                    // no horizontal scrolling to excuse it.
                    if (canScrollHorizontally
                            && Math.abs(dx) > touchSlop
                            && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically
                            && Math.abs(dy) > touchSlop
                            && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // The base class is still consulted, so both this threshold and its own
                    // decision must agree before the gesture is taken.
                    return startScroll && super.onInterceptTouchEvent(ev);
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
