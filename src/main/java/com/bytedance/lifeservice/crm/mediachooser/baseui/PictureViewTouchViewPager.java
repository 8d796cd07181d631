/*
 * Tracks, for each gesture, whether a second finger ever touched. ACTION_DOWN clears the flag, any
 * later event with two or more pointers sets it, and it stays set until the next gesture starts.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the picture previews; it remembers whether the gesture under way has more than one
 * finger down, so a pinch is not taken for a tap.
 */
public class PictureViewTouchViewPager extends BaseViewPager {
    private boolean multiTouched;

    public PictureViewTouchViewPager(Context context) {
        super(context);
    }

    public PictureViewTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isMultiTouched() {
        return multiTouched;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            multiTouched = false;
        } else if (event.getPointerCount() > 1) {
            multiTouched = true;
        }
        return super.dispatchTouchEvent(event);
    }
}
