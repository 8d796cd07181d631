/*
 * Turns a font type name into a Typeface and sets it on a TextView, taking the name either from
 * the caller or from a layout attribute. One shared instance serves every caller, and both
 * applyFont overloads end in applyFontType.
 */
package com.bytedance.ies.dmt.ui.widget.util;

import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Applies the UI kit's typefaces: a font type named in code or by the "fontType" attribute of a
 * view in a layout.
 */
public class FontHelper {

    /**
     * The namespace Android gives attributes declared by the app and its libraries, so an
     * app:fontType attribute in a layout is found.
     */
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final FontHelper INSTANCE = new FontHelper();

    public static FontHelper getInstance() {
        return INSTANCE;
    }

    public void applyFont(TextView textView, AttributeSet attrs) {
        if (textView == null || attrs == null) {
            return;
        }
        // A view without the attribute gives null and keeps its current typeface.
        String fontType = attrs.getAttributeValue(RES_AUTO, "fontType");
        if (fontType != null) {
            applyFontType(textView, fontType);
        }
    }

    public void applyFont(TextView textView, String fontType) {
        applyFontType(textView, fontType);
    }

    public void applyFontType(TextView textView, String fontType) {
        if (textView == null || fontType == null) {
            return;
        }
        textView.setTypeface(getTypeface(fontType));
    }

    /**
     * Only heading and medium have their own typeface; body and any unknown name fall to
     * Typeface.DEFAULT, so a misspelt type silently gives the plain font.
     */
    public Typeface getTypeface(String fontType) {
        if (FontType.HEADING.equals(fontType)) {
            return Typeface.DEFAULT_BOLD;
        }
        if (FontType.MEDIUM.equals(fontType)) {
            return Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return Typeface.DEFAULT;
    }
}
