/*
 * FontHelper.getTypeface compares these with equals, and BODY has no branch of its own there, so
 * it gets the default typeface.
 */
package com.bytedance.ies.dmt.ui.widget.util;

/**
 * Names of the UI kit's text styles, as given to {@link FontHelper}.
 */
public final class FontType {
    public static final String HEADING = "heading";
    public static final String BODY = "body";
    public static final String MEDIUM = "medium";

    private FontType() {
    }
}
