/*
 * Static helpers for screen size, status and navigation bar heights, the maximum GL texture size
 * and a screenshot of the current activity. initScreenSize stores the screen width and height in
 * static fields, and getScreenWidth(Context) and getScreenHeight(Context) read them back; several
 * other helpers use these as their fallback. A value of -1 marks a size not yet measured, and
 * texture sizes are cached in the same way after one GL query. Most methods first ask the patch
 * proxy, and when it reports the call as supported, its result is returned and the body is
 * skipped.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.ies.ugc.appcontext.AppMonitor;
import com.ss.android.common.util.ToolUtils;

import java.util.Locale;

public class ScreenUtils {
    private static final int I_CONSTANTS_64 = 64;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays -1 until a GL query returns a positive value; a zero result is stored but fails the >
     * 0 test, so the query runs again.
     */
    private static int mMaxTextureSizeBelowLollipop = -1;
    private static int mMaxTextureSizeForLollipop = -1;
    /**
     * Filled by initScreenSize; -1 means not yet measured or that the measurement failed.
     */
    private static int screenHeight = -1;
    private static int screenWidth = -1;

    public static int[] getScreenSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25355);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Read from the application context's display metrics on every call, bypassing the cache;
        // index 0 is the width and index 1 the height, in pixels.
        DisplayMetrics displayMetrics = AppContextManager.INSTANCE.getApplicationContext().getResources().getDisplayMetrics();
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    @Deprecated
    public static int getScreenHeight() {
        // Neither cached nor proxied: measured with Display.getSize on each call. It returns 0
        // when no default display exists and falls back to display metrics only when the window
        // service is missing.
        WindowManager windowManager = (WindowManager) AppContextManager.INSTANCE.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            if (defaultDisplay == null) {
                return 0;
            }
            defaultDisplay.getSize(point);
            return point.y;
        }
        return AppContextManager.INSTANCE.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25349);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (screenHeight > 0) {
            return screenHeight;
        } else {
            if (context == null) {
                return 0;
            }
            initScreenSize(context);
            // If initScreenSize failed, for example by throwing, the field is still -1, so 0 is
            // returned rather than a negative size.
            return screenHeight > 0 ? screenHeight : 0;
        }
    }

    /**
     * Measures the display and overwrites the static cache. The getters call it only while the
     * cache is not positive, so a later rotation is not reflected unless this is called again.
     */
    public static void initScreenSize(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25363).isSupported) {
            return;
        }
        if (context != null) {
            // Exceptions are swallowed, so on failure the cached fields keep their previous
            // values, which are -1 on first use.
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    Point point = new Point();
                    if (defaultDisplay == null) {
                        return;
                    }
                    // From API 17, getRealSize reports the full display including system
                    // decorations; older releases offer only getSize, the app's usable area.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        defaultDisplay.getRealSize(point);
                    } else {
                        defaultDisplay.getSize(point);
                    }
                    // Both fields are written from the same point, so width and height come from
                    // one measurement.
                    screenHeight = point.y;
                    screenWidth = point.x;
                    return;
                }
                // Reached only when the window service is missing.
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                screenHeight = displayMetrics.heightPixels;
                screenWidth = displayMetrics.widthPixels;
            } catch (Exception unused) {
            }
        }
    }

    @Deprecated
    public static int getScreenWidth() {
        // Uses the application context, so it shares the cache with getScreenWidth(Context).
        return getScreenWidth(AppContextManager.INSTANCE.getApplicationContext());
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25356);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (screenWidth > 0) {
            return screenWidth;
        } else {
            if (context == null) {
                return 0;
            }
            // Same flow as getScreenHeight(Context): a failed measurement leaves -1, and 0 is
            // returned.
            initScreenSize(context);
            return screenWidth > 0 ? screenWidth : 0;
        }
    }

    public static int getFixedScreenWidth(Context context) {
        int height;
        int width;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25347);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // When the package-name check matches, the width comes from getScreenWidthForFold on
        // devices matched by the ToolUtils device check, and from UIUtils otherwise, while the
        // height comes from UIUtils; in all other cases both come from this class's cache.
        if (isDouyin(context)) {
            if (ToolUtils.isHuaweiDevice()) {
                width = getScreenWidthForFold(context);
            } else {
                width = UIUtils.getScreenWidth(context);
            }
            height = UIUtils.getScreenHeight(context);
        } else {
            width = getScreenWidth(context);
            height = getScreenHeight(context);
        }
        // Returns the shorter side, so orientation doesn't matter: 1080x2340 and 2340x1080 both
        // give 1080. For devices matched by the fold-device check below, the width is returned as
        // measured even when it is the longer side.
        if (isOppoFoldDevice() || width <= height) {
            return width;
        }
        return height;
    }

    public static boolean isOppoFoldDevice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25357);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            // The brand or the manufacturer must start with the fixed prefix; both are lowercased
            // first, so mixed-case build values still match.
            boolean isOppo = (!StringUtils.isEmpty(Build.BRAND)
                    && Build.BRAND.toLowerCase(Locale.getDefault()).startsWith("oppo"))
                    || (!StringUtils.isEmpty(Build.MANUFACTURER)
                    && Build.MANUFACTURER.toLowerCase(Locale.getDefault()).startsWith("oppo"));
            if (isOppo) {
                // Next, the product or the model name must start with the second prefix; empty
                // fields are skipped.
                if (!StringUtils.isEmpty(Build.PRODUCT)
                        && Build.PRODUCT.toLowerCase(Locale.getDefault()).startsWith("peum00")) {
                    return true;
                }
                if (!StringUtils.isEmpty(Build.MODEL)
                        && Build.MODEL.toLowerCase(Locale.getDefault()).startsWith("peum00")) {
                    return true;
                }
            }
            return false;
        } catch (Throwable unused) {
            // Any Throwable while reading build fields counts as no match.
            return false;
        }
    }

    private static int getScreenWidthForFold(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25361);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (context == null) {
            return 0;
        }
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                Point point = new Point();
                if (defaultDisplay == null) {
                    return 0;
                }
                // Measured afresh with getSize on every call, unlike the cached width, so it
                // reflects the display's current size.
                defaultDisplay.getSize(point);
                return point.x;
            }
            // Falls back to the cached width only when the window service is missing; any
            // exception gives 0.
            return getScreenWidth(context);
        } catch (Exception unused) {
            return 0;
        }
    }

    private static boolean isDouyin(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25348);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Compares the running package name with a fixed string; context must be non-null because
        // it is dereferenced directly.
        return "com.ss.android.ugc.aweme".equals(context.getPackageName());
    }

    public static int getScreenWidth2(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25366);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (context == null) {
            return 0;
        }
        int width = 0;
        // On API 17 and later it reads the real metrics and keeps the smaller dimension, so a
        // 2340x1080 landscape reading yields 1080.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getRealMetrics(displayMetrics);
                width = displayMetrics.widthPixels;
                int heightPixels = displayMetrics.heightPixels;
                if (width > heightPixels) {
                    width = heightPixels;
                }
            }
        }
        // A width of 0, reached below API 17 or when there is no window service, falls back to the
        // cached width, which is not reduced to the shorter side.
        return width == 0 ? getScreenWidth(context) : width;
    }

    public static int getStatusBarHeight() {
        int dimensionPixelSize;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25358);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Resources resources = AppContextManager.INSTANCE.getApplicationContext().getResources();
        // Looks the platform dimen resource up by name; getIdentifier returns 0 when it is not
        // found, which gives a height of 0.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            dimensionPixelSize = resources.getDimensionPixelSize(identifier);
        } else {
            dimensionPixelSize = 0;
        }
        return dimensionPixelSize;
    }

    public static int getNavigationBarHeight() {
        int dimensionPixelSize;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25353);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Resources resources = AppContextManager.INSTANCE.getApplicationContext().getResources();
        // Returns the platform resource value whether or not a navigation bar is shown; the
        // Context overload checks for the bar first.
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            dimensionPixelSize = resources.getDimensionPixelSize(identifier);
        } else {
            dimensionPixelSize = 0;
        }
        return dimensionPixelSize;
    }

    public static int getNavigationBarHeight(Context context) {
        int dimensionPixelSize;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25350);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (!checkDeviceHasNavigationBar(context)) {
            return 0;
        } else {
            Resources resources = context.getResources();
            int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (identifier > 0) {
                dimensionPixelSize = resources.getDimensionPixelSize(identifier);
            } else {
                dimensionPixelSize = 0;
            }
            return dimensionPixelSize;
        }
    }

    private static boolean checkDeviceHasNavigationBar(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25365);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Resources resources = context.getResources();
        // Reads the platform default for showing the bar, which stays false when the resource is
        // absent.
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = false;
        if (identifier > 0) {
            hasNavigationBar = resources.getBoolean(identifier);
        }
        try {
            // The qemu.hw.mainkeys system property overrides the resource value
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // SystemProperties is not public API, so it is reached by reflection; get is static,
            // so the receiver passed to invoke is ignored.
            String mainKeys = (String) systemProperties.getMethod("get", new Class[]{String.class}).invoke(systemProperties, new Object[]{"qemu.hw.mainkeys"});
            if ("1".equals(mainKeys)) {
                return false;
            }
            if ("0".equals(mainKeys)) {
                return true;
            }
            // Any other property value keeps the resource answer, and reflection failures do the
            // same.
            return hasNavigationBar;
        } catch (Exception unused) {
            return hasNavigationBar;
        }
    }

    public static int getWindowContentHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 25362);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Rect rect = new Rect();
        // The visible display frame excludes areas covered by system windows such as the status
        // bar or the soft keyboard, so its height is the space left for content; activity must be
        // non-null.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    public static int getMaxTextureSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25352);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int maxTextureSize;
        // From Lollipop, an offscreen EGL14 context is created for the query; earlier releases
        // query GLES10 directly, which reads whatever GL context is current on the calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            maxTextureSize = getmMaxTextureSizeForLollipop();
        } else {
            maxTextureSize = getmMaxTextureSizeBelowLollipop();
        }
        // A non-positive result falls back to the deprecated screen height; for example, a 0 query
        // on a 2340-pixel-tall screen gives 2340.
        return maxTextureSize > 0 ? maxTextureSize : getScreenHeight();
    }

    private static int getmMaxTextureSizeBelowLollipop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25364);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (mMaxTextureSizeBelowLollipop > 0) {
            return mMaxTextureSizeBelowLollipop;
        } else {
            // The array starts at 0, so a query that writes nothing yields 0, which is stored but
            // not treated as cached by the > 0 test.
            int[] values = new int[1];
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, values, 0);
            mMaxTextureSizeBelowLollipop = values[0];
            return mMaxTextureSizeBelowLollipop;
        }
    }

    private static int getmMaxTextureSizeForLollipop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25354);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (mMaxTextureSizeForLollipop > 0) {
            return mMaxTextureSizeForLollipop;
        }
        // A temporary offscreen GL context is needed to query GL_MAX_TEXTURE_SIZE
        EGLDisplay eglDisplay = EGL14.eglGetDisplay(0);
        int[] version = new int[2];
        // Writes the EGL major version into version[0] and the minor version into version[1].
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        int[] configAttributes = {12351, 12430, 12329, 0, 12352, 4, 12339, 1, 12344};
        EGLConfig[] eglConfigs = new EGLConfig[1];
        int[] configCount = new int[1];
        // Only one config is requested, and the first is used; configCount receives how many
        // matched.
        EGL14.eglChooseConfig(eglDisplay, configAttributes, 0, eglConfigs, 0, 1, configCount, 0);
        EGLConfig eglConfig = eglConfigs[0];
        int[] surfaceAttributes = {12375, 64, 12374, 64, 12344};
        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttributes, 0);
        int[] contextAttributes = {12440, 2, 12344};
        EGLContext eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        // The context must be current on this thread for glGetIntegerv to read its limits.
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        int[] maxTextureSize = new int[1];
        GLES20.glGetIntegerv(3379, maxTextureSize, 0);
        // Unbinding before destroying lets the surface and context be freed, and eglTerminate then
        // releases the display, so each query leaves no EGL state bound.
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglTerminate(eglDisplay);
        // Cached even when 0, but the > 0 check at the top means a failed query is retried on the
        // next call.
        mMaxTextureSizeForLollipop = maxTextureSize[0];
        return mMaxTextureSizeForLollipop;
    }

    private static int getMinScreenContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25351);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Screen height minus the status and navigation bar heights; for example, 2340 - 72 - 126
        // = 2142 pixels.
        return getScreenHeight() - getStatusBarHeight() - getNavigationBarHeight();
    }

    private static void solidateHeight(View view, int height) {
        // Skips the write and the layout request when the height already matches, which avoids a
        // needless layout pass; the view must have layout params.
        if (PatchProxy.proxy(new Object[]{view, new Integer(height)}, null, changeQuickRedirect, true, 25359).isSupported || view.getLayoutParams().height == height) {
            return;
        }
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    public static int getFullScreenHeight(Context context) {
        int heightPixels;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25360);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Display display = null;
        // An Activity's own window manager is used; otherwise the context's window service is cast
        // directly and must exist.
        if (context instanceof Activity) {
            display = ((Activity) context).getWindowManager().getDefaultDisplay();
        } else {
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            // getRealMetrics is called by reflection, and any failure, such as the method being
            // absent before API 17, falls back to the cached screen height.
            Class.forName("android.view.Display").getMethod("getRealMetrics", new Class[]{DisplayMetrics.class}).invoke(display, new Object[]{displayMetrics});
            heightPixels = displayMetrics.heightPixels;
        } catch (Exception e) {
            heightPixels = getScreenHeight(context);
            e.printStackTrace();
        }
        return heightPixels;
    }

    public static Bitmap captureScreenshot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25367);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Activity currentActivity = AppMonitor.INSTANCE.getCurrentActivity();
        if (currentActivity == null) {
            return null;
        }
        // The crop uses the cached screen size, which must be positive, limited to the drawing
        // cache bitmap.
        int screenWidth = getScreenWidth(currentActivity);
        int screenHeight = getScreenHeight(currentActivity);
        View decorView = currentActivity.getWindow().getDecorView();
        // Enabling and building the drawing cache renders the decor view into a bitmap that can be
        // cropped.
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap drawingCache = decorView.getDrawingCache();
        // For example, a cached size of 1080x2340 with a 1080x2200 cache bitmap crops to
        // 1080x2200.
        Bitmap createBitmap = Bitmap.createBitmap(drawingCache, 0, 0, Math.min(screenWidth, drawingCache.getWidth()), Math.min(screenHeight, drawingCache.getHeight()));
        // The cache is disabled and destroyed after the crop is made, so the decor view keeps no
        // drawing cache between calls.
        decorView.setDrawingCacheEnabled(false);
        decorView.destroyDrawingCache();
        return createBitmap;
    }
}
