// Stand-in for the Lynx engine's UI-thread helpers (the engine is absent): the main looper.
package com.zenlafen.tasm.utils;

import android.os.Handler;
import android.os.Looper;

public class UIThreadUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable, long delayMs) {
        HANDLER.postDelayed(runnable, delayMs);
    }

    /** Runs at once when on the UI thread, else posts. */
    public static void runOnUiThreadImmediately(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadAtTime(Runnable runnable, Object token, long uptimeMillis) {
        HANDLER.postAtTime(runnable, token, uptimeMillis);
    }

    public static void removeCallbacks(Runnable runnable, Object token) {
        HANDLER.removeCallbacks(runnable, token);
    }
}
