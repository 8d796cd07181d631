// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter.base;

import android.os.Handler;
import android.os.Looper;

public final class UIThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UIThreadUtils() {
    }

    /** Runs at once when called on the UI thread, else posts to it. */
    public static void runOnUiThreadImmediately(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }
}
