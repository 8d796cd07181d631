// Stands in for the offline-package SDK's logger (com.bytedance.geckox.logger.GeckoLogger): lines go to logcat.
package com.bytedance.geckox.logger;

import android.util.Log;

/**
 * Writes to logcat under tag "gecko" unless a tag is passed.
 */
public class GeckoLogger {
    public static void log(String msg) {
        Log.i("gecko", msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i("gecko", msg);
    }

    public static void warn(String msg) {
        Log.w("gecko", msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e("gecko", msg, e);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
