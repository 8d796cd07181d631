/*
 * Toggles a view between VISIBLE and INVISIBLE, never GONE, so its neighbours don't shift when it
 * hides; a null view is skipped.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.view.View;

/**
 * Shows or hides a view while keeping its place in the layout.
 */
public final class ViewVisibilityUtils {

    private ViewVisibilityUtils() {
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
