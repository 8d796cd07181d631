/*
 * Converts dp values to pixels and reads the screen's pixel width and height from a Context's
 * display metrics. Each method returns zero when the Context or its metrics are missing. Each
 * static method first asks PatchProxy for a result; when PatchProxy supplies one, that value is
 * returned and the body is skipped.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.screen;

import android.content.Context;
import android.util.DisplayMetrics;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;

@Metadata
public final class ScreenUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ScreenUtils2 INSTANCE = new ScreenUtils2();

    private ScreenUtils2() {
    }

    @JvmStatic
    public static final float dp2px(Context context, float f2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Float.valueOf(f2)}, null, changeQuickRedirect, true, 5657);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // The added 0.5 makes truncating this float to an int round to the nearest pixel: 3 dp at
        // density 2.75 gives 8.25 + 0.5 = 8.75, which truncates to 8. A null Context gives 0.
        return context != null ? (f2 * context.getResources().getDisplayMetrics().density) + 0.5f : 0.0f;
    }

    @JvmStatic
    public static final int getScreenHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5656);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null Context returns 0 rather than throwing, and missing metrics below also give 0.
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics != null ? displayMetrics.heightPixels : 0;
    }

    @JvmStatic
    public static final int getScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5658);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Null handling matches getScreenHeight: a missing Context or missing metrics yields 0.
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics != null ? displayMetrics.widthPixels : 0;
    }
}
