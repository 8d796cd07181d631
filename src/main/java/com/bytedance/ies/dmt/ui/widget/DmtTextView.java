/*
 * An AppCompatTextView that applies a font through FontHelper, either from XML attributes at
 * construction or later by a type name. It wraps several framework callbacks in try/catch so their
 * exceptions do not propagate.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.ies.dmt.ui.widget.util.FontHelper;

public class DmtTextView extends AppCompatTextView {

    public DmtTextView(Context context) {
        this(context, null);
    }

    public DmtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontFromAttributes(attrs);
    }

    public DmtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontFromAttributes(attrs);
    }

    /**
     * Constructors call this, so a subclass override runs before the subclass's own fields are
     * initialized.
     */
    protected void applyFontFromAttributes(AttributeSet attrs) {
        FontHelper.getInstance().applyFont(this, attrs);
    }

    public void setFontType(String fontType) {
        FontHelper.getInstance().applyFontType(this, fontType);
    }

    /**
     * Receives the current text when a long click throws; it does nothing here, so subclasses can
     * override it to react.
     */
    public void handleLongClickFailure(CharSequence text) {
    }

    @Override
    public boolean performLongClick() {
        boolean handle;
        try {
            handle = super.performLongClick();
        } catch (Exception e) {
            handleLongClickFailure(getText());
            handle = false;
        }
        return handle;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo() {
        AccessibilityNodeInfo nodeInfo = null;
        try {
            // If the framework throws, null is returned instead of a node.
            nodeInfo = super.createAccessibilityNodeInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nodeInfo;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        try {
            super.onVisibilityChanged(changedView, visibility);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
