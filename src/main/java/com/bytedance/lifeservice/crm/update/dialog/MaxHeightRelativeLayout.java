/*
 * Relative layout whose measured height is capped at maxHeightDip, converted from dp to pixels.
 * The limit comes from the maxHeightDip XML attribute, read only by the two-argument constructor,
 * or from setMaxHeightDip. onMeasure replaces the parent's height spec with an AT_MOST spec of
 * that size and passes the width spec through unchanged.
 */
package com.bytedance.lifeservice.crm.update.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.update.R;
import com.bytedance.lifeservice.crm.utils.UIUtils2;

public class MaxHeightRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int maxHeightDip;

    /**
     * The styled attributes are recycled in finally so they are released even if reading throws.
     */
    public MaxHeightRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.MaxHeightRelativeLayout, 0, 0);
        try {
            this.maxHeightDip = obtainStyledAttributes.getInteger(R.styleable.MaxHeightRelativeLayout_maxHeightDip, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * This constructor and the one-argument one do not read the attribute, so maxHeightDip stays 0
     * and height is capped at 0 pixels until setMaxHeightDip is called.
     */
    public MaxHeightRelativeLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public MaxHeightRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Example: maxHeightDip 200 at density 2 gives AT_MOST 400 px; content needing 300 px measures
     * 300, and content needing 600 px is held to 400. The cast drops any fraction of a pixel.
     */
    public void onMeasure(int i, int i2) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 7841).isSupported) {
            // Height is capped at maxHeightDip (AT_MOST), regardless of the parent's height spec.
            super.onMeasure(i, View.MeasureSpec.makeMeasureSpec((int) UIUtils2.INSTANCE.dpToPx(getContext(), this.maxHeightDip), Integer.MIN_VALUE));
        }
    }

    public void setMaxHeightDip(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7842).isSupported) {
            this.maxHeightDip = i;
            invalidate();
        }
    }
}
