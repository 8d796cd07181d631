/*
 * Detects whether the screen has a notch or cutout and how tall it is, caching the answer in
 * static fields. getNotchType picks one probe by Build.BRAND (reflection on system classes,
 * package manager features, resources or window insets), stores hasNotch and notchHeight, and sets
 * initialized so later calls reuse the cache. getNotchHeight depends on that order: before a probe
 * has finished it falls back to the status bar height. Every method first asks PatchProxy, and a
 * result marked supported replaces the method body.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Window;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.lang.reflect.Method;

public class ConcaveScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Becomes true once a brand probe has finished; it stays false after a cutout count of -1, so
     * the next call probes again.
     */
    private static boolean initialized = false;

    private static boolean hasNotch = false;

    /**
     * Kept in pixels; getNotchHeight converts it to dp.
     */
    private static float notchHeight = 0.0f;

    /**
     * Returns 1 if a notch was detected and 0 otherwise. A null context skips detection and
     * returns the cached value, which is 0 before any probe has finished. Once initialized, brand
     * and orientation are not read again.
     */
    public static int getNotchType(Context paramContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext }, null, changeQuickRedirect, true, 5964);
        if (result.isSupported) {
            return (Integer)result.result;
        }
        if (paramContext != null && !initialized) {
            String brand = Build.BRAND;
            // Sets the status bar height as the default; only two branches replace it, so for
            // every other brand a detected notch keeps this height.
            notchHeight = getStatusBarHeight(paramContext);
            if (brand.equalsIgnoreCase("Honor") || brand.equalsIgnoreCase("huawei")) {
                hasNotch = hasHuaweiNotch(paramContext);
                // When a notch is reported, getHuaweiNotchHeight supplies the height and falls
                // back to 28 dp if the reported size is not positive.
                if (hasNotch)
                    notchHeight = getHuaweiNotchHeight(paramContext);
                initialized = true;
            } else if (brand.equalsIgnoreCase("Xiaomi")) {
                hasNotch = isMiuiNotch();
                if (hasNotch) {
                    notchHeight = getMiuiNotchHeight(paramContext);
                }
                initialized = true;
            } else if (brand.equalsIgnoreCase("OPPO")) {
                int orientation = paramContext.getResources().getConfiguration().orientation;
                // The OPPO check ignores the portrait flag anyway.
                hasNotch = isOppoHeteromorphism(paramContext, (orientation == Configuration.ORIENTATION_PORTRAIT));
                initialized = true;
            } else if (brand.equalsIgnoreCase("vivo")) {
                hasNotch = hasNotchScreen(paramContext);
                initialized = true;
            } else if (brand.equalsIgnoreCase("samsung")) {
                hasNotch = hasSamsungCutout(paramContext);
                initialized = true;
            } else if (brand.equalsIgnoreCase("oneplus")) {
                int oneplusFrontCameraEnabled = getOneplusCutoutCount(paramContext);
                hasNotch = (oneplusFrontCameraEnabled > 0);
                // -1 means the cutout could not be determined yet, so try again next time
                initialized = (oneplusFrontCameraEnabled != -1);
            } else if (brand.equalsIgnoreCase("zte")) {
                hasNotch = hasZteNotch(paramContext);
                initialized = true;
            } else {
                initialized = true;
            }
        }
        return hasNotch ? 1 : 0;
    }

    /**
     * Divides by display density, e.g. 90 px at density 3.0 gives 30 dp; there is no null check,
     * so callers must pass a context.
     */
    private static float pxToDp(Context paramContext, float paramFloat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext, new Float(paramFloat) }, null, changeQuickRedirect, true, 5962);
        if (result.isSupported)
            return (Float)result.result;
        return paramFloat / (paramContext.getResources().getDisplayMetrics()).density;
    }

    /**
     * Returns the cached height in dp once getNotchType has finished, otherwise the current status
     * bar height in dp, and 0 with an error log when the context is null.
     */
    public static float getNotchHeight(Context paramContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext }, null, changeQuickRedirect, true, 5979);
        if (result.isSupported)
            return (Float)result.result;
        if (paramContext != null && initialized)
            return pxToDp(paramContext, notchHeight);
        if (paramContext != null && !initialized) {
            int i = getStatusBarHeight(paramContext);
            return pxToDp(paramContext, i);
        }
        Log.e("ConcaveScreenUtils", "context is null");
        return 0.0f;
    }

    /**
     * Counts a notch if either reflective feature check or the package-manager feature check
     * returns true.
     */
    public static boolean hasNotchScreen(Context paramContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext }, null, changeQuickRedirect, true, 5974);
        if (result.isSupported)
            return (Boolean)result.result;
        return (hasVivoNotch() || hasOppoNotch(paramContext));
    }

    /**
     * Calls the hidden SystemProperties.getInt through reflection with a default of 0; only the
     * value 1 counts as a notch, and any reflection failure is printed and yields false.
     */
    public static boolean isMiuiNotch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5981);
        if (result.isSupported)
            return (Boolean)result.result;
        boolean ret = false;
        try {
            Class<?> forName = Class.forName("android.os.SystemProperties");
            Method declaredMethod = forName.getMethod("getInt", new Class[] { String.class, int.class });
            int i = ((Integer)declaredMethod.invoke(forName, new Object[] { "ro.miui.notch", Integer.valueOf(0) })).intValue();
            ret = (i == 1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the status bar height in px when the property check passes, and 0 otherwise or when
     * the resource is missing.
     */
    public static int getMiuiNotchHeight(Context paramContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext }, null, changeQuickRedirect, true, 5965);
        if (result.isSupported)
            return (Integer)result.result;
        int i = 0;
        if (isMiuiNotch()) {
            int j = paramContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (j > 0)
                i = paramContext.getResources().getDimensionPixelSize(j);
        }
        return i;
    }

    /**
     * Treats a non-empty config_mainBuiltInDisplayCutout string resource as a cutout; a missing
     * resource (id 0) or any exception gives false.
     */
    public static boolean hasSamsungCutout(Context paramContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext }, null, changeQuickRedirect, true, 5980);
        if (result.isSupported)
            return (Boolean)result.result;
        try {
            Resources resources = paramContext.getResources();
            int id = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String value = null;
            if (id > 0)
                value = resources.getString(id);
            return (value != null && !TextUtils.isEmpty(value));
        } catch (Exception exception) {
            return false;
        }
    }

    public static boolean hasVivoNotch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5954);
        if (result.isSupported)
            return (Boolean)result.result;
        return (isFtFeatureSupported() || isVivoHoleScreen());
    }

    /**
     * Calls FtFeature.isFeatureSupport(int) through reflection; a missing class or method leaves
     * false, and the exception is dropped without logging.
     */
    public static boolean isFtFeatureSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5978);
        if (result.isSupported)
            return (Boolean)result.result;
        boolean supported = false;
        try {
            Class<?> ftFeatureUtilCls = Class.forName("android.util.FtFeature");
            Method methods = ftFeatureUtilCls.getDeclaredMethod("isFeatureSupport", new Class[] { int.class });
            supported = ((Boolean)methods.invoke(ftFeatureUtilCls, new Object[] { Integer.valueOf(32) })).booleanValue();
        } catch (Exception exception) {}
        return supported;
    }

    /**
     * Uses the String overload of the same reflective method; failures likewise yield false.
     */
    public static boolean isVivoHoleScreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5959);
        if (result.isSupported)
            return (Boolean)result.result;
        boolean supported = false;
        try {
            Class<?> ftFeatureUtilCls = Class.forName("android.util.FtFeature");
            Method methods = ftFeatureUtilCls.getDeclaredMethod("isFeatureSupport", new Class[] { String.class });
            supported = ((Boolean)methods.invoke(ftFeatureUtilCls, new Object[] { "vivo.hardware.holescreen" })).booleanValue();
        } catch (Exception exception) {}
        return supported;
    }

    public static boolean hasOppoNotch(Context paramContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext }, null, changeQuickRedirect, true, 5983);
        if (result.isSupported)
            return (Boolean)result.result;
        return isOppoHeteromorphism(paramContext, true);
    }

    /**
     * The result rests only on PackageManager.hasSystemFeature for the named feature; any
     * Throwable, such as one from a null context, gives false.
     */
    public static boolean isOppoHeteromorphism(Context paramContext, boolean paramBoolean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext, new Byte(paramBoolean ? (byte)1 : (byte)0) }, null, changeQuickRedirect, true, 5956);
        if (result.isSupported)
            return (Boolean)result.result;
        try {
            PackageManager pm = paramContext.getPackageManager();
            return pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable exception) {
            return false;
        }
    }

    /**
     * On failure the stack trace is printed inside its own guard, so logging cannot throw out of
     * this method.
     */
    public static boolean hasZteNotch(Context paramContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext }, null, changeQuickRedirect, true, 5982);
        if (result.isSupported)
            return (Boolean)result.result;
        try {
            PackageManager pm = paramContext.getPackageManager();
            return pm.hasSystemFeature("com.zte.hardware.display.camera_notch");
        } catch (Throwable exception) {
            try {
                exception.printStackTrace();
            } catch (Throwable throwable) {}
            return false;
        }
    }

    /**
     * From API 28 it returns the number of cutout rectangles, or -1 when no Activity or window is
     * reachable. A null anywhere in the inset chain, as before the view is attached, throws, and
     * the catch turns that into -1 so getNotchType retries later. Below API 28 it matches two
     * model-name suffixes and returns 1 or 0.
     */
    private static int getOneplusCutoutCount(Context paramContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext }, null, changeQuickRedirect, true, 5967);
        if (result.isSupported)
            return (Integer)result.result;
        String model = Build.MODEL;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Activity activity = unwrapActivity(paramContext);
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        return window.getDecorView().getRootWindowInsets().getDisplayCutout().getBoundingRects().size();
                    }
                    return -1;
                }
                return -1;
            }
            if (model.endsWith("A6000") || model.endsWith("A6010"))
                return 1;
            return 0;
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Loads the vendor utility class through the context's class loader and invokes its static
     * no-argument query; any failure, including the class being absent, returns false.
     */
    public static boolean hasHuaweiNotch(Context paramContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext }, null, changeQuickRedirect, true, 5963);
        if (result.isSupported)
            return (Boolean)result.result;
        try {
            Class<?> HwNotchSizeUtilCls = paramContext.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method methods = HwNotchSizeUtilCls.getMethod("hasNotchInScreen", new Class[0]);
            return ((Boolean)methods.invoke(HwNotchSizeUtilCls, new Object[0])).booleanValue();
        } catch (Throwable hua) {
            return false;
        }
    }

    /**
     * Takes the second entry of the reported size as the height; at 0 or less it falls back to 28
     * dp in px, e.g. 28 * 3.0 + 0.5 = 84.5, truncated to 84.
     */
    public static int getHuaweiNotchHeight(Context paramContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext }, null, changeQuickRedirect, true, 5968);
        if (result.isSupported)
            return (Integer)result.result;
        int height = getHuaweiNotchSize(paramContext)[1];
        return (height <= 0) ? (int)dpToPx(paramContext, 28.0f) : height;
    }

    /**
     * Returns {0, 0} for a null context or any reflective failure, otherwise the array that
     * getNotchSize returns.
     */
    private static int[] getHuaweiNotchSize(Context paramContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext }, null, changeQuickRedirect, true, 5975);
        if (result.isSupported)
            return (int[])result.result;
        int[] ret = new int[] { 0, 0 };
        if (paramContext == null)
            return ret;
        try {
            Class<?> HwNotchSizeUtilCls = paramContext.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method methods = HwNotchSizeUtilCls.getMethod("getNotchSize", new Class[0]);
            ret = (int[])methods.invoke(HwNotchSizeUtilCls, new Object[0]);
        } catch (Throwable huawei) {
            return ret;
        }
        return ret;
    }

    /**
     * Follows the ContextThemeWrapper base-context chain until an Activity appears; an
     * Application, a null or any other context type ends the walk with null.
     */
    private static Activity unwrapActivity(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 5960);
        if (result.isSupported)
            return (Activity)result.result;
        if (context == null || context instanceof Application)
            return null;
        if (context instanceof Activity)
            return (Activity)context;
        if (context instanceof ContextThemeWrapper)
            return unwrapActivity(((ContextThemeWrapper)context).getBaseContext());
        return null;
    }

    /**
     * Looks up the platform status_bar_height dimension in px, and returns 0 for a null context or
     * a missing resource.
     */
    public static final int getStatusBarHeight(Context paramContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext }, null, changeQuickRedirect, true, 5958);
        if (result.isSupported)
            return (Integer)result.result;
        if (paramContext == null)
            return 0;
        int height = 0;
        int res = paramContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (res > 0)
            height = paramContext.getResources().getDimensionPixelSize(res);
        return height;
    }

    /**
     * Adds 0.5 so that a later int cast rounds to the nearest value, e.g. 7 dp at density 1.5
     * gives 10.5 + 0.5 = 11.0, cast to 11; a null context gives 0.
     */
    public static float dpToPx(Context paramContext, float paramFloat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { paramContext, new Float(paramFloat) }, null, changeQuickRedirect, true, 5957);
        if (result.isSupported)
            return (Float)result.result;
        return (paramContext == null) ? 0.0f : ((paramContext.getResources().getDisplayMetrics()).density * paramFloat + 0.5F);
    }
}
