/*
 * Static helpers for the screens of this module. They color and lay out the system bars, read
 * screen sizes and density, size and place a centered region, make part of a TextView clickable,
 * and apply scale and translation to views. Most methods stand alone. getCenterRect relies on
 * dpToPx, getRealScreenHeight falls back to getScreenHeight, and setScaleAndTranslation delegates
 * to applyTransform. getAdaptiveSize and computeLayoutOffsets start from the same radius formula
 * over the default display's metrics. Every method first lets the PatchProxy redirect return a
 * result in place of its body.
 */
package com.ss.android.bytedcert.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.manager.AutoTestManager;
import com.ss.android.cert.manager.BytedCertSdkInitParam;
import com.ss.android.cert.manager.CertLogger;

import java.util.List;

public class UiUtils {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 获取两个元素间的相对偏移量（以屏幕坐标计算）
     *
     * @param anchorView 目标父元素
     * @param relativeView 子元素
     *
     * @return Point 相对的偏移量，x 为 x 轴, y 为 y 轴
     */
    public static Point getRelativeOffset(View anchorView, View relativeView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{anchorView, relativeView}, null, patchRedirect, true, 12069);
        if (proxyResult.isSupported) {
            return (Point) proxyResult.result;
        }
        // Either view missing gives (0, 0) instead of failing. Otherwise the result is the second
        // view's screen position minus the first. For example, an anchor at (100, 200) and a view
        // at (130, 260) give (30, 60).
        if (anchorView == null || relativeView == null) {
            return new Point(0, 0);
        }
        int[] viewPoss = new int[2];
        anchorView.getLocationOnScreen(viewPoss);

        int[] videoViewPoss = new int[2];
        relativeView.getLocationOnScreen(videoViewPoss);

        int offsetX = videoViewPoss[0] - viewPoss[0];
        int offsetY = videoViewPoss[1] - viewPoss[1];

        return new Point(offsetX, offsetY);
    }

    /**
     * 设置系统状态栏和导航栏颜色
     *
     * @param activity Activity对象
     * @param color 设置的颜色
     * @param forceLightIcon 是否强制使用亮色图标（白色），值为null则根据颜色自动判断
     */
    public static void setSystemBarColors(Activity activity, int color, Boolean forceLightIcon) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, color, forceLightIcon}, null, patchRedirect, true, 12080);
        if (proxyResult.isSupported) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Disables the system contrast scrim on the navigation bar so the exact color passed
            // in is shown.
            window.setNavigationBarContrastEnforced(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
            
            // The current flags are read and changed bit by bit, so flags set elsewhere survive.
            int decorViewSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
            
            // 添加全屏布局标志
            decorViewSystemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            
            // 根据颜色亮度或强制设置决定是否使用浅色状态栏图标
            boolean shouldUseDarkIcons = (ColorUtils.calculateLuminance(color) < 0.5 && forceLightIcon == null) 
                    || (forceLightIcon != null && forceLightIcon);
            
            // Despite its name, true here means the light-bar flags are cleared, which gives light
            // icons. For example, black (luminance 0) with forceLightIcon null gives light icons.
            // A non-null forceLightIcon overrides the luminance test: false always yields dark
            // icons, even on black.
            if (shouldUseDarkIcons) {
                // 背景较深或强制使用亮色图标，应该使用浅色图标
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    decorViewSystemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    decorViewSystemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            } else {
                // 背景较浅或强制使用深色图标，应该使用深色图标
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    decorViewSystemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    decorViewSystemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }

            // Together with LAYOUT_FULLSCREEN, this lays the content out behind both bars, so
            // callers must handle insets themselves.
            decorViewSystemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            
            window.getDecorView().setSystemUiVisibility(decorViewSystemUiVisibility);
        }
        
        // 处理刘海屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Runs even below Lollipop's branch conditions because it has its own P check. It lets
            // content extend into the short-edge cutout area.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    /**
     * 获取系统状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 12066);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The identifier is 0 when the platform has no such dimen, and the method then returns 0.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 获取屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 12062);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Uses the resources' display metrics; getRealScreenHeight below reads the display's real
        // size instead.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕高度(包含虚拟键盘)（像素）
     */
    public static int getRealScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 12072);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the metrics-based height is returned instead.
        if (wm == null) return getScreenHeight(context);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = wm.getDefaultDisplay();
            display.getRealSize(point);
        } else {
            Display display = wm.getDefaultDisplay();
            display.getSize(point);
        }
        return point.y;
    }

    /**
     * 获取屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 12068);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * dp转px
     */
    public static float dpToPx(Context context, float dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dp}, null, patchRedirect, true, 12078);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 设置系统状态栏颜色
     *
     * @param activity Activity对象
     * @param color    设置的颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, color}, null, patchRedirect, true, 12060);
        if (proxyResult.isSupported) {
            return;
        }
        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar color only takes effect once the translucent-status flag is cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        // setSystemUiVisibility here replaces the whole flag set rather than merging it. On a dark
        // color, O and above get only LIGHT_NAVIGATION_BAR, which also drops LIGHT_STATUS_BAR;
        // below O nothing is set. On a light color, M and above get only LIGHT_STATUS_BAR.
        if (ColorUtils.calculateLuminance(color) < 0.5) {
            // 深色背景，使用白色图标
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                );
            }
        } else {
            // 浅色背景，使用深色图标
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                );
            }
        }

    }

    /**
     * 设置系统导航栏颜色
     *
     * @param activity Activity对象
     * @param color    设置的颜色
     */
    public static void setNavigationBarColor(Activity activity, int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, color}, null, patchRedirect, true, 12070);
        if (proxyResult.isSupported) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);
        }

        // Unlike setStatusBarColor, this reads the existing flags and toggles just the
        // light-navigation bit. For example, white (luminance 1) sets it for dark icons, and below
        // O the flags are written back unchanged.
        int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (ColorUtils.calculateLuminance(color) < 0.5) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        window.getDecorView().setSystemUiVisibility(visibility);

    }

    public static float getAdaptiveSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 12065);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The order of checks matters: auto-test mode wins over orientation. For a 1080x2400
        // portrait screen, shortSide is 1080, giving 405 in auto-test and about 409.9 otherwise. A
        // 2400x1080 landscape screen gives 270.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int shortSide = Math.min(width, height);
        
        if (AutoTestManager.getInstance().isAutoTest()) {
            return shortSide * 0.75f / 2f;
        }
        
        if (width > height) {
            return shortSide * 0.25f;
        }
        
        return shortSide * 0.75910366f / 2f;
    }
    
    public static Pair<Float, Float> computeLayoutOffsets(Context context, List<BytedCertSdkInitParam.SliceBounds> sliceRatioConfigs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, sliceRatioConfigs}, null, patchRedirect, true, 12073);
        if (proxyResult.isSupported) {
            return (Pair<Float, Float>) proxyResult.result;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int shortSide = Math.min(width, height);
        int longSide = Math.max(width, height);

        // Starts from the same default as getAdaptiveSize, without its auto-test case. It is kept
        // only when no config matches.
        float radius = width > height ? shortSide * 0.25f : shortSide * 0.75910366f / 2f;
        float verticalOffset = 0f;
        if (sliceRatioConfigs != null && sliceRatioConfigs.size() > 0) {
            for (int i = 0; i < sliceRatioConfigs.size(); i++) {
                BytedCertSdkInitParam.SliceBounds config = sliceRatioConfigs.get(i);
                // Configs are checked in list order, and the first whose getSliceCount() is at or
                // below densityDpi decides both values. For example, with 1080x2400, densityDpi
                // 440 and a config of (400, maxRatio 0.1, minRatio 0.3), the offset is -240 and
                // the radius is 324.
                if (displayMetrics.densityDpi >= config.getSliceCount()) {
                    // 验证shift参数：必须在-0.3到0.25之间，否则使用默认值0
                    if (-0.3f <= config.getMaxRatio() && config.getMaxRatio() <= 0.25f) {
                        // The bounds are inclusive at both ends, and a positive ratio gives a
                        // negative offset.
                        verticalOffset = -longSide * config.getMaxRatio();
                    } else {
                        verticalOffset = 0f; // shift不在范围内时为0
                    }
                    
                    // 验证min_ratio：必须大于等于0.2且小于0.38，否则使用默认值0.3
                    if (config.getMinRatio() < 0.2f || config.getMinRatio() >= 0.38f) {
                        // Once a config matches, an out-of-range minRatio falls back to 0.3 of the
                        // short side, not to the default formula above.
                        radius = shortSide * 0.3f; // min_ratio不在范围内时使用默认值
                    } else {
                        radius = shortSide *  config.getMinRatio(); // min_ratio在范围内时使用配置的值
                    }

                    break;
                }
            }
        }
        return new Pair<>(radius, verticalOffset);
    }

    public static RectF getCenterRect(Context context, int centerX, int centerY, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, centerX, centerY, width, height}, null, patchRedirect, true, 12074);
        if (proxyResult.isSupported) {
            return (RectF) proxyResult.result;
        }
        // Defaults to inset edges.
        return getCenterRect(context, centerX, centerY, width, height, true);
    }

    public static RectF getCenterRect(Context context, int centerX, int centerY, int width, int height, boolean withPadding) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, centerX, centerY, width, height, withPadding}, null, patchRedirect, true, 12061);
        if (proxyResult.isSupported) {
            return (RectF) proxyResult.result;
        }
        
        float centX = centerX;
        float centY = centerY;

        // withPadding 为 true 时四边各向内收缩 3dp
        float widthF = centX - (width / 2f) + (withPadding ? dpToPx(context, 3f) : 0);
        float widthR = centX + (width / 2f) - (withPadding ? dpToPx(context, 3f) : 0);
        float heightF = centY + (height / 2f) - (withPadding ? dpToPx(context, 3f) : 0);
        float heightR = centY - (height / 2f) + (withPadding ? dpToPx(context, 3f) : 0);
        
        // Logged at error level on every call.
        CertLogger.error("getCenterRect", "width " + width + " rect left " + widthF + " top : " + heightR + " right: " + widthR + " bottom: " + heightF + " rectWidth: " + (float) width + " rectHeight " + (float) height);

        return new RectF(widthF, heightR, widthR, heightF);
    }

    /**
     * 设置透明状态栏和导航栏
     */
    public static void setTransparentStatusBar(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 12081);
        if (proxyResult.isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            
            // 设置状态栏和导航栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            
            // 设置系统UI可见性标志，让内容延伸到状态栏/导航栏下方
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Replaces any existing system UI flags rather than adding to them.
            window.getDecorView().setSystemUiVisibility(visibility);
            
            // 设置状态栏和导航栏为全透明
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * 设置富文本点击效果
     *
     * @param textView 控件
     * @param text     全部文本
     * @param focus    需要点击效果文本
     * @param listener 点击监听
     */
    public static void setClickableLinkText(TextView textView, String text, String focus, String hexColor, View.OnClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textView, text, focus, hexColor, listener}, null, patchRedirect, true, 12064);
        if (proxyResult.isSupported) {
            return;
        }
        // text and focus must be non-null, because both are dereferenced before the textView
        // check. Only the first occurrence of focus is made clickable.
        SpannableString spannableString = new SpannableString(text);
        int startIndex = text.indexOf(focus);
        int endIndex = startIndex + focus.length();

        if (textView == null || TextUtils.isEmpty(spannableString)) {
            return;
        }

        // When focus is absent, the plain text is still shown.
        if (startIndex < 0) {
            textView.setText(spannableString);
            return;
        }

        final View.OnClickListener _listener = listener;

        ClickableSpan clickableSpan = new ClickableSpan() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View widget) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{widget}, this, patchRedirect, false, 12058);
                if (proxyResult.isSupported) {
                    return;
                }
                // A null listener still leaves the span clickable, but a click does nothing.
                if (_listener != null) {
                    _listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ds}, this, patchRedirect, false, 12059);
                if (proxyResult.isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                // Keeps the span's other link styling and removes only the underline.
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // An empty hexColor uses the module's red resource. Otherwise Color.parseColor must accept
        // the string, or it throws IllegalArgumentException.
        spannableString.setSpan(new ForegroundColorSpan(TextUtils.isEmpty(hexColor) ? textView.getContext().getResources().getColor(R.color.byted_red_FE2C55) : Color.parseColor(hexColor)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives clicks when the TextView has a LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
    }

    /**
     * 设置View的缩放和位移
     */
    public static void setScaleAndTranslation(View view, float scale, float translationX, float translationY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, scale, translationX, translationY}, null, patchRedirect, true, 12079);
        if (proxyResult.isSupported) {
            return;
        }
        // 复用公共的 applyTransform 方法
        applyTransform(view, scale, translationX, translationY, false);
    }
    
    /**
     * 应用变换到View（统一的变换逻辑）
     * @param view 目标View
     * @param scale 缩放值
     * @param translationX X轴位移值
     * @param translationY Y轴位移值
     * @param isFullyReset 是否完全重置（true=完全恢复变换，false=按正常逻辑应用）
     */
    public static void applyTransform(View view, float scale, float translationX, float translationY, boolean isFullyReset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, scale, translationX, translationY, isFullyReset}, null, patchRedirect, true, 12077);
        if (proxyResult.isSupported) {
            return;
        }
        if (view == null) return;
        
        // 设置缩放
        if (scale > 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        
        // 设置位移
        if (translationX != 0 || isFullyReset) {
            view.setTranslationX(translationX);
        }
        if (translationY != 0 || isFullyReset) {
            view.setTranslationY(translationY);
        }
    }
    
    /**
     * 判断是否为横屏模式
     * @param context 上下文
     * @return true 表示横屏，false 表示竖屏
     */
    public static boolean isLandscape(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 12076);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Reads the current configuration, not the screen dimensions.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取屏幕密度等级
     * @return 密度等级字符串（xxxhdpi, xxhdpi, hdpi, mdpi, ldpi, unknown）
     */
    public static String getDensityBucket(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 12075);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        
        // The cut-offs are lower bounds tested from highest to lowest, so 320 and any value from
        // 240 up to 479 report "hdpi", and anything under 120 reports "unknown".
        if (displayMetrics.densityDpi >= 640) {
            return "xxxhdpi";
        } else if (displayMetrics.densityDpi >= 480) {
            return "xxhdpi";
        } else if (displayMetrics.densityDpi >= 240) {
            return "hdpi";
        } else if (displayMetrics.densityDpi >= 160) {
            return "mdpi";
        } else if (displayMetrics.densityDpi >= 120) {
            return "ldpi";
        } else {
            return "unknown";
        }
    }

}
