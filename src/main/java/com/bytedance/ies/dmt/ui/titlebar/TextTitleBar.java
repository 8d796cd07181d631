/*
 * The constructor builds one DmtTextView, styles it as a single-line heading, reads android:text
 * from the layout itself and centres the label; setTitle and setTitleColor change only that label.
 */
package com.bytedance.ies.dmt.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.ies.dmt.ui.widget.util.FontHelper;
import com.bytedance.ies.dmt.ui.widget.util.FontType;

/**
 * Title bar of the UI kit that shows one centred title; the title comes from android:text in the
 * layout or from setTitle.
 */
public class TextTitleBar extends FrameLayout {

    private final DmtTextView titleView;

    public TextTitleBar(Context context) {
        this(context, null);
    }

    public TextTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleView = new DmtTextView(context);
        titleView.setSingleLine(true);
        // setTextSize(float) takes scaled pixels, so the 17 follows the user's font scale.
        titleView.setTextSize(17);
        FontHelper.getInstance().applyFont(titleView, FontType.HEADING);
        // A bar built in code has no attrs, so its title stays empty until setTitle is called.
        if (attrs != null) {
            // A resource reference gives a non-zero id and is resolved through setText(int); a
            // literal string gives 0 and is read with getAttributeValue instead.
            int textRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (textRes != 0) {
                titleView.setText(textRes);
            } else {
                titleView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
            }
        }
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }
}
