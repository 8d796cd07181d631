/*
 * Declares a deprecated toast host that shows messages for a set time, adding plain,
 * duration-and-mode and style variants on top of CustomToastHost.
 */
package com.bytedance.common.utility;

import com.bytedance.android.standard.tools.ui.CustomToastHost;

/**
 * 自定义Toast, 可以支持展示一段时间
 * @see CustomToastHost
 */

@Deprecated
public interface ICustomToast extends CustomToastHost {
    int LENGTH_SHORT = 2 * 1000;
    /**
     * Works out to 3500, against 2000 for LENGTH_SHORT and 1500 for LENGTH_WITH_ICON.
     */
    int LENGTH_LONG = 2000 + 1500;
    int LENGTH_WITH_ICON = 1000 + 500;

    void showCustomToast(String message);

    void showCustomToast(String message, int duration, int mode);

    void showCustomToast(int style, String message);

    @Override
    void showCustomToast(int style, String message, int mode, int responseType);

    @Override
    void showCustomLongToast(int style, String message);

    void dismissCustomToast();
}
