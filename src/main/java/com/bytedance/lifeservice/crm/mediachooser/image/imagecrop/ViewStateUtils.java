/*
 * Sets the enabled flag on a view and, recursively, on every descendant, so a whole panel can be
 * locked with one call; a null view is ignored.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.view.View;
import android.view.ViewGroup;

/**
 * Enables or disables a view and all of its children.
 */
public final class ViewStateUtils {

    private ViewStateUtils() {
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
