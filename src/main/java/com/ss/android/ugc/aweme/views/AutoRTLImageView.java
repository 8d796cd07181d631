package com.ss.android.ugc.aweme.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that mirrors its image when the layout runs right to left.
 */
public class AutoRTLImageView extends ImageView {
    public AutoRTLImageView(Context context) {
        super(context);
    }

    public AutoRTLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRTLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        setScaleX(layoutDirection == View.LAYOUT_DIRECTION_RTL ? -1f : 1f);
    }
}
