/*
 * Contract for showing custom toasts by type and message, optionally with duration and gravity.
 */
package com.bytedance.android.standard.tools.ui;

public interface CustomToastHost {
    void showCustomToast(int type, String message, int duration, int gravity);

    void showCustomLongToast(int type, String message);
}
