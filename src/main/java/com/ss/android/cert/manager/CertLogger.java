/*
 * Thin static wrappers over android.util.Log; info and log both write at info level.
 * getErrorMessage and getStackTrace turn a throwable into text and give an empty string for null,
 * so callers can put the result into a report without a null check.
 */
package com.ss.android.cert.manager;

import android.util.Log;

/**
 * Log output of the cert SDK.
 */
public class CertLogger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /** The throwable's class and message, e.g. "java.io.IOException: closed". */
    public static String getErrorMessage(Throwable t) {
        return t == null ? "" : t.toString();
    }

    public static String getStackTrace(Throwable t) {
        return t == null ? "" : Log.getStackTraceString(t);
    }
}
