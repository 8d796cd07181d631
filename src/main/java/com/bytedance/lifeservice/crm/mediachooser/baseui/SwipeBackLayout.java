/*
 * Turns a mostly vertical one-finger drag into a swipe once the delegate accepts it. It then
 * passes each move and the release to the delegate with the vertical offset from the down point
 * and an alpha. onInterceptTouchEvent records the start point and makes the decision; onTouchEvent
 * acts only after that has returned true.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame that lets its content be dragged vertically to close a screen; the delegate decides when
 * a drag starts and moves the content. With transparency on, the alpha fades from 255 to 0 as the
 * drag nears the layout's height.
 */
public class SwipeBackLayout extends FrameLayout {
    private SwipeBackDelegate delegate;
    private boolean transparencyEnabled;
    /**
     * True from the moment the delegate accepts a move until the next up or cancel; it drives both
     * the interception and onTouchEvent.
     */
    private boolean swiping;
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeBackDelegate(SwipeBackDelegate delegate) {
        this.delegate = delegate;
    }

    public void setTransparencyEnabled(boolean enabled) {
        this.transparencyEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || delegate == null) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                delegate.onInterceptTouch(event, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - downY);
                // Example: a one-finger move of 40 down and 10 across asks the delegate; a move of
                // 10 down and 40 across does not.
                if (event.getPointerCount() == 1 && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                    // Once this method returns true, the parent takes the rest of the gesture and
                    // is not asked to intercept again.
                    swiping = delegate.onInterceptTouch(event, dy);
                }
                break;
            default:
                delegate.onInterceptTouch(event, 0);
                break;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swiping || delegate == null) {
            return super.onTouchEvent(event);
        }
        // Measured from downY of the intercepted down event, so the distance moved before the
        // swipe began is included.
        int dy = (int) (event.getY() - downY);
        int alpha = alphaFor(dy);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            delegate.onSwiping(0, dy, alpha, event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            delegate.onSwipeReleased(0, dy, alpha, event);
        }
        return true;
    }

    private int alphaFor(int dy) {
        if (!transparencyEnabled || getHeight() <= 0) {
            return 255;
        }
        // Example: a height of 2000 and a dy of 500 give 255 - 127500/2000 = 255 - 63 = 192. A dy
        // equal to the height or more gives 0, whether the drag goes up or down.
        return Math.max(0, 255 - 255 * Math.abs(dy) / getHeight());
    }
}
