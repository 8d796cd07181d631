/*
 * Follows getBaseContext links until it reaches an Activity or a context that is not a wrapper; a
 * null or self-referencing base stops early, and a null input comes back as null.
 */
package com.bytedance.ies.dmt.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind a chain of context wrappers.
 */
public class ContextUnwrapper {

    public static Context unwrap(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == null || base == current) {
                break;
            }
            current = base;
        }
        return current;
    }
}
