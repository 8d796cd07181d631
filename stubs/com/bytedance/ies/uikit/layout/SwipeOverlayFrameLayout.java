// Stands in for the UI kit's SwipeOverlayFrameLayout (absent from the repo and the registries): a
// frame that tells its swipe listener of a horizontal fling, right or left.
package com.bytedance.ies.uikit.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeOverlayFrameLayout extends FrameLayout {

    public interface OnSwipeListener {
        boolean onSwipeLeft();

        boolean onSwipeRight();
    }

    private OnSwipeListener onSwipeListener;
    private final GestureDetector detector;

    public SwipeOverlayFrameLayout(Context context) {
        this(context, null);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (onSwipeListener == null || e1 == null
                        || Math.abs(velocityX) <= 2 * Math.abs(velocityY)) {
                    return false;
                }
                return e2.getX() > e1.getX() ? onSwipeListener.onSwipeRight() : onSwipeListener.onSwipeLeft();
            }
        });
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean swiped = onSwipeListener != null && detector.onTouchEvent(ev);
        boolean handled = super.dispatchTouchEvent(ev);
        return swiped || handled;
    }
}
