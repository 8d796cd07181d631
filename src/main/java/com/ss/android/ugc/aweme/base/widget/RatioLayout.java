/*
 * Replaces the height spec with an exact one derived from the measured width before FrameLayout
 * measures, and setWhRatio asks for a new layout only when the ratio actually changes.
 */
package com.ss.android.ugc.aweme.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height follows its width by a width/height ratio; a ratio of 0 or less leaves
 * the measured size alone.
 */
public class RatioLayout extends FrameLayout {
    private float whRatio;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWhRatio(float whRatio) {
        if (this.whRatio != whRatio) {
            this.whRatio = whRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (whRatio > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height is width over the ratio, truncated: width 1080 at ratio 16/9 gives 607, while
            // the width spec itself passes through unchanged.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / whRatio), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
