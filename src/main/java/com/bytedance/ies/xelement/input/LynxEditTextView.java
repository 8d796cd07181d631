/*
 * Edit text view that forwards selection changes to an optional listener and shares touch
 * scrolling with its parent. A press makes the parent stop intercepting touches. During a drag,
 * the parent may intercept again once the content cannot scroll further in the drag direction.
 * Release or cancel hands control back and records whether the content scrolled more than the
 * offset.
 */
package com.bytedance.ies.xelement.input;

import android.view.MotionEvent;

public final class LynxEditTextView extends LynxEditText {
    /**
     * Scroll distance above which a gesture counts as a scroll
     */
    private final int scrollViewMoveOffset = 10;
    private float touchDownX;
    private float touchDownY;
    private int touchDownScrollY;
    // whether the content scrolled more than scrollViewMoveOffset during the last gesture
    private boolean scrollIntercepted;
    private OnSelectionChangeListener selectionListener;

    protected LynxEditTextView() {
        super(null);
    }

    public final OnSelectionChangeListener getOnSelectionChangeListener() {
        return selectionListener;
    }

    public final void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        selectionListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        OnSelectionChangeListener listener = getOnSelectionChangeListener();
        // With no listener set, selection changes reach only the superclass.
        if (listener != null) {
            listener.onSelectionChanged2(selStart, selEnd);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view that cannot take focus returns false, so the touch is reported as not consumed
        // and none of the handling below runs.
        if (!super.isFocusable()) {
            return false;
        }
        if (event == null) {
            return super.onTouchEvent(null);
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchDownScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up while the content is already at the bottom, or down while it
                // is already at the top, means the content cannot follow, so the parent is allowed
                // to take the gesture.
                if (!canScrollVertically(1) && event.getY() < touchDownY
                        || !canScrollVertically(-1) && event.getY() > touchDownY) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                touchDownX = 0;
                touchDownY = 0;
                // Example: scrollY of 40 at the press and 55 here differ by 15, which is above 10,
                // so the flag is true; a scrollY of 48 would give 8 and false.
                scrollIntercepted = Math.abs(getScrollY() - touchDownScrollY) > scrollViewMoveOffset;
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                touchDownX = 0;
                touchDownY = 0;
                scrollIntercepted = Math.abs(getScrollY() - touchDownScrollY) > scrollViewMoveOffset;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged2(int selStart, int selEnd);
    }

}
