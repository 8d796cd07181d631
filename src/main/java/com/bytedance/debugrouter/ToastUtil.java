/*
 * Shows a toast using the application context from Utils; when that context is null it only logs
 * an error and returns.
 */
package com.bytedance.debugrouter;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.debugrouter.report.Utils;
import com.zenlafen.debugrouter.base.UIThreadUtils;

public class ToastUtil {
    private static final String TAG = "ToastUtil";
    public static void toast(String msg, final int duration) {
        Application context = Utils.getApplicationContext();
        if (context == null) {
            Log.e(TAG, "context == null");
            return;
        }
        // The toast is handed to UIThreadUtils because Android toasts must be created and shown on
        // a looper thread, normally the main one.
        UIThreadUtils.runOnUiThreadImmediately(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        });
    }
}
