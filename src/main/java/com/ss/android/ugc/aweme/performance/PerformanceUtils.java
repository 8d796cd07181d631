/*
 * isPoorDevice fetches ActivityManager from the application context on every call and returns its
 * isLowRamDevice flag, treating a missing service as not poor.
 */
package com.ss.android.ugc.aweme.performance;

import android.app.ActivityManager;
import android.content.Context;

import com.bytedance.ies.ugc.appcontext.AppContextManager;

/**
 * Device class checks for work that is skipped on weak devices.
 */
public final class PerformanceUtils {
    private PerformanceUtils() {
    }

    /** A device the system itself marks as low on memory. */
    public static boolean isPoorDevice() {
        ActivityManager manager = (ActivityManager) AppContextManager.INSTANCE.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
