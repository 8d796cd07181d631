/*
 * Reads the screen size in pixels once and caches width and height in static fields shared by both
 * getters. The first lookup asks the window manager's default display and falls back to display
 * metrics on a zero; after that the cache is returned without touching the context.
 */
package com.bytedance.ies.dmt.ui.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DmtScreenUtils {


    /**
     * 0 means not read yet; if both sources give zero it stays 0, and the next call tries again.
     */
    private static int screenWidth;
    private static int screenHeight;


    public static int getScreenWidth(Context context) {
        // Cached after the first success; a later rotation or display change is not picked up.
        if (screenWidth != 0) return screenWidth;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            Point pt = new Point();
            wm.getDefaultDisplay().getSize(pt);
            screenWidth = pt.x;
            screenHeight = pt.y;
        }
        // Falls back to display metrics when the window manager is absent or reports a zero size.
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        return screenWidth;
    }

    /**
     * Same lookup as getScreenWidth; either call fills both cached values.
     */
    public static int getScreenHeight(Context context) {
        // Checks only its own field, so a cached width with a zero height still triggers a lookup
        // that overwrites both.
        if (screenHeight != 0) return screenHeight;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            Point pt = new Point();
            wm.getDefaultDisplay().getSize(pt);
            screenWidth = pt.x;
            screenHeight = pt.y;
        }
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        return screenHeight;
    }
}
