/*
 * Static holder read from anywhere in the process; nothing here is synchronized.
 */
package com.ss.android.videoshop.api;

import android.content.Context;

/** Process-wide settings of the video kit: the application context and the debug switch. */
public final class VideoShop {
    private static Context appContext;
    private static boolean debug;

    private VideoShop() {
    }

    public static void setAppContext(Context context) {
        // Only the application context is kept, so an activity passed in is not held past its
        // life; null clears the value.
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
