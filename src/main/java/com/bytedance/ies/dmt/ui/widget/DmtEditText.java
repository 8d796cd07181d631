/*
 * Both inflating constructors apply FontHelper's typeface from the layout attributes right after
 * the super constructor; the one-argument constructor reaches the same path with null attrs.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.bytedance.ies.dmt.ui.widget.util.FontHelper;

/**
 * Edit text of the UI kit; takes its typeface from the "fontType" attribute like DmtTextView.
 */
public class DmtEditText extends AppCompatEditText {

    public DmtEditText(Context context) {
        this(context, null);
    }

    public DmtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.getInstance().applyFont(this, attrs);
    }

    public DmtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontHelper.getInstance().applyFont(this, attrs);
    }
}
