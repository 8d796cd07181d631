/*
 * Theme settings read by the certification screens: colors, progress sizes, text style, a mutable
 * status and three mode flags. DEFAULT is a DefaultThemeConfig with an empty map, so every getter
 * returns its fallback.
 */
package com.ss.android.bytedcert.config;

import android.graphics.drawable.Drawable;

public interface ThemeConfig {
    public static final ThemeConfig DEFAULT = new DefaultThemeConfig();

    Drawable getBackgroundDrawable();

    int getNavBarColor();

    int getProgressBgColor();

    int getProgressColor();

    float getProgressGap();

    float getProgressWidth();

    int getScreenColor();

    int getStatus();

    int getTextColor();

    float getTextSize();

    boolean isReturnStyle();

    boolean isSdkInitLoading();

    boolean isWebThemeMode();

    void setStatus(int i);
}
