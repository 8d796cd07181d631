/*
 * Helpers for the loader classes: one maps the library's rounding method to Fresco's, one sizes
 * the bitmap memory cache from the heap class and the screen size, and one wraps
 * Context.getSystemService with an unchecked generic cast.
 */
package com.bytedance.lighten.loader;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.lighten.core.CircleOptions;
import com.facebook.drawee.generic.RoundingParams;

/**
 * 各loader库的一些工具方法
 */
class LoaderUtils {

    static RoundingParams.RoundingMethod toFrescoRoundingMethod(CircleOptions.RoundingMethod roundingMethod) {
        // Only OVERLAY_COLOR maps across; every other value, null included, becomes BITMAP_ONLY.
        if (roundingMethod == CircleOptions.RoundingMethod.OVERLAY_COLOR) {
            return RoundingParams.RoundingMethod.OVERLAY_COLOR;
        } else {
            return RoundingParams.RoundingMethod.BITMAP_ONLY;
        }
    }

    /**
     * 计算Fresco内存缓存的大小
     */
    static int computeMemoryCacheSize(Context context) {
        // raw maximum size as defined by device systems (standard memory class)
        ActivityManager mActivityManager = getSystemService(context, Context.ACTIVITY_SERVICE);
        // Large-heap apps use getLargeMemoryClass, and both memory classes are in megabytes.
        boolean isLargeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int maxMemory = isLargeHeap ? mActivityManager.getLargeMemoryClass() : mActivityManager.getMemoryClass();
        // One tenth of the heap class in bytes, multiplied in long so a class of 2048 MB or more
        // does not overflow int before the division; a 256 MB class gives 268435456 / 10 =
        // 26843545.
        int maxSizeBytes = (int) (maxMemory * 1024L * 1024L / 10);

        int screenBudget = computeScreenBudget(context);
        // Above the screen budget the size drops to that budget; otherwise a size below 6 MB is
        // raised to 6 MB, so a screen budget under 6 MB can still give a result under 6 MB. A 48
        // MB class gives 5033164, which is raised to 6291456.
        if (maxSizeBytes > screenBudget) {
            maxSizeBytes = screenBudget;
        } else if (maxSizeBytes < 6 * 1024 * 1024) { // 6MB
            maxSizeBytes = 6 * 1024 * 1024;
        }

        return maxSizeBytes;
    }

    private static int computeScreenBudget(final Context context) {
        int mWindowWidth;
        int mWindowHeight;
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = mWindowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(displayMetrics);
        mWindowWidth = displayMetrics.widthPixels;
        mWindowHeight = displayMetrics.heightPixels;
        // Width times height times 16; a 1080 x 2340 display gives 2527200 x 16 = 40435200 bytes,
        // which leaves the 256 MB example above unchanged.
        return mWindowWidth * mWindowHeight * 4 * 4;
    }

    static <T> T getSystemService(Context context, String name) {
        // Unchecked cast, so a T that does not match the service type throws ClassCastException
        // where the caller uses the result.
        return (T) context.getSystemService(name);
    }

}
