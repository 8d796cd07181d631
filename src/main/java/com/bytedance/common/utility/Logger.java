/*
 * One static threshold, set through setLogLevel, gates every method, so a single call changes
 * logging for the whole process.
 */
package com.bytedance.common.utility;

import android.util.Log;

/**
 * Log facade: messages at or above the set level go to android.util.Log.
 */
public class Logger {
    /**
     * Defaults to WARN. Since android.util.Log orders VERBOSE below DEBUG below WARN below ERROR,
     * v and d print nothing while w and e print, until the level is lowered.
     */
    private static int sLevel = Log.WARN;

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    public static boolean debug() {
        // True only when the level is DEBUG or lower, the same test that d uses.
        return sLevel <= Log.DEBUG;
    }

    public static void v(String tag, String msg) {
        if (sLevel <= Log.VERBOSE) Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (sLevel <= Log.DEBUG) Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (sLevel <= Log.WARN) Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        if (sLevel <= Log.WARN) Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        if (sLevel <= Log.ERROR) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sLevel <= Log.ERROR) Log.e(tag, msg, t);
    }
}
