package com.ss.android.ugc.aweme.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Navigation bar styling.
 */
public final class NavigationBarUtils {
    private NavigationBarUtils() {
    }

    /** Dark navigation bar icons on a light bar when light is true (Android 8.0 and later). */
    public static void setLightNavigationBar(Window window, boolean light) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
