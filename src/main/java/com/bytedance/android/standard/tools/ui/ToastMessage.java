/*
 * Holds a string text, a boolean flag and a character-sequence title, exposing each through a
 * final getter with no setters.
 */
package com.bytedance.android.standard.tools.ui;

import kotlin.Metadata;

@Metadata
public final class ToastMessage {
    private String text;
    private boolean flag;
    /**
     * Typed as CharSequence rather than String, so styled text can be held.
     */
    private CharSequence title;

    public final String getText() {
        return this.text;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final CharSequence getTitle() {
        return this.title;
    }
}
