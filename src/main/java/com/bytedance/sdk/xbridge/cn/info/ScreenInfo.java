/*
 * Measures the screen lazily and caches its height and width in static fields shared by every
 * caller. A getter returns the cached value once it is positive. Otherwise it measures through the
 * context, first with WindowManager and then with display metrics, and reports 0 when no positive
 * size results. The status bar height is read from platform resources of the current application
 * on every call.
 */
package com.bytedance.sdk.xbridge.cn.info;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.ies.bullet.core.BulletContainerManager;

import kotlin.Metadata;

@Metadata
public final class ScreenInfo {
    private static int screenHeight;
    private static int screenWidth;


    public static final ScreenInfo INSTANCE = new ScreenInfo();

    private ScreenInfo() {
    }

    static {
        // -1 marks a size not yet measured; any value above zero counts as cached.
        screenHeight = -1;
        screenWidth = -1;
    }

    private final void updateScreenSize(Context context) {
        try {
            Object systemService = context.getSystemService("window");
            WindowManager windowManager;
            if (systemService instanceof WindowManager) {
                windowManager = (WindowManager) systemService;
            } else {
                windowManager = null;
            }
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                Point point = new Point();
                if (defaultDisplay == null) {
                    return;
                }
                // getRealSize, on API 17 and above, reports the full display including system
                // bars; older releases use getSize.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    defaultDisplay.getRealSize(point);
                } else {
                    defaultDisplay.getSize(point);
                }
                screenHeight = point.y;
                screenWidth = point.x;
            } else {
                // Without a WindowManager the size comes from the resource display metrics
                // instead.
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                screenHeight = displayMetrics.heightPixels;
                screenWidth = displayMetrics.widthPixels;
            }
        } catch (Exception unused) {
            // keep the cached values if the size cannot be read
        }
    }

    public final int getScreenHeight(Context context) {
        int cachedHeight = screenHeight;
        // Once a positive height is cached it is returned from then on, even for a null context,
        // so the first measured size lasts for the life of the process.
        if (cachedHeight > 0) {
            return cachedHeight;
        }
        if (context == null) {
            return 0;
        }
        updateScreenSize(context);
        int height = screenHeight;
        // An exception or a null display leaves -1. The caller then gets 0, and the field stays
        // -1, so the next call with a context measures again.
        if (height <= 0) {
            return 0;
        }
        return height;
    }

    /**
     * Works like getScreenHeight. One measurement fills both fields, so after a height lookup this
     * returns the cached width without measuring again.
     */
    public final int getScreenWidth(Context context) {

        int cachedWidth = screenWidth;
        if (cachedWidth > 0) {
            return cachedWidth;
        }
        if (context == null) {
            return 0;
        }
        updateScreenSize(context);
        int width = screenWidth;
        if (width <= 0) {
            return 0;
        }
        return width;
    }

    public final int getStatusBarHeight() {
        int statusBarHeight = 0;
        Context application = BulletContainerManager.Companion.getInstance().getApplication();
        if (application != null) {
            // An identifier of 0 means the platform has no such resource, so the height stays 0;
            // without an application it is also 0.
            int identifier = application.getResources().getIdentifier("status_bar_height", "dimen", "android");

            if (identifier > 0) {
                statusBarHeight = application.getResources().getDimensionPixelSize(identifier);
            }
        }
        return statusBarHeight;
    }

}
