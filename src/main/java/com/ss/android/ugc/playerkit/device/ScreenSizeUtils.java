/*
 * Reports screen width and height in pixels, caching both in static fields after the first lookup.
 * Either getter measures both dimensions at once, so a width call also fills the height cache and
 * vice versa. Measurement first asks the WindowManager's default display, then falls back to the
 * resources' DisplayMetrics if either dimension is still zero.
 */
package com.ss.android.ugc.playerkit.device;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ScreenSizeUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Zero means not yet measured; if measuring still yields zero, the next call measures again.
     */
    private static int screenWidth;
    private static int screenHeight;

    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41374);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Once non-zero, the cached value is returned without re-measuring, even if the display
        // changes later.
        if (screenWidth != 0) {
            return screenWidth;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Point outSize = new Point();
            wm.getDefaultDisplay().getSize(outSize);
            screenWidth = outSize.x;
            screenHeight = outSize.y;
        }
        // Also covers a null WindowManager: both fields are still zero, so DisplayMetrics supplies
        // the values.
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41373);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same cache check and two-step measurement as getScreenWidth, differing only in which
        // field is returned.
        if (screenHeight != 0) {
            return screenHeight;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Point outSize = new Point();
            wm.getDefaultDisplay().getSize(outSize);
            screenWidth = outSize.x;
            screenHeight = outSize.y;
        }

        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        return screenHeight;
    }
}
