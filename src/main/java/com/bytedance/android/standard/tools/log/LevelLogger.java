/*
 * Every level method, short and long names alike, funnels into print. print drops priorities below
 * the static level, turns a null message into empty text, appends any stack trace, and uses the
 * tag Logger when the tag is null. The long names and log only forward, with log writing at DEBUG.
 */
package com.bytedance.android.standard.tools.log;

import android.util.Log;

/**
 * Log front for the standard tools: short and long level names both go to android.util.Log,
 * filtered by the level set with setLogLevel (Log's priorities, VERBOSE by default).
 */
public final class LevelLogger {
    private static final String DEFAULT_TAG = "Logger";
    /**
     * This level is shared by all callers and is not synchronized. For example, setting Log.WARN
     * silences v, d and i everywhere.
     */
    private static int level = Log.VERBOSE;

    private LevelLogger() {
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    private static void print(int priority, String tag, String msg, Throwable tr) {
        // Log priorities rise from VERBOSE to ASSERT, so this keeps only priorities at or above
        // level. For example, ERROR (6) passes a WARN (5) level.
        if (priority < level) return;
        String text = msg == null ? "" : msg;
        // The stack trace goes on a new line after the message, all within one println call.
        if (tr != null) text = text + '\n' + Log.getStackTraceString(tr);
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
    }

    public static void v(String tag, String msg) { print(Log.VERBOSE, tag, msg, null); }
    public static void d(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void i(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    public static void w(String tag, String msg) { print(Log.WARN, tag, msg, null); }
    public static void e(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void e(String tag, String msg, Throwable tr) { print(Log.ERROR, tag, msg, tr); }
    public static void e(String msg) { print(Log.ERROR, DEFAULT_TAG, msg, null); }

    public static void verbose(String tag, String msg) { v(tag, msg); }
    public static void debug(String tag, String msg) { d(tag, msg); }
    public static void info(String tag, String msg) { i(tag, msg); }
    public static void error(String tag, String msg) { e(tag, msg); }
    public static void error(String tag, String msg, Throwable tr) { e(tag, msg, tr); }

    public static void log(String tag, String msg) { d(tag, msg); }

    /**
     * Always logs at ERROR under the default tag, with the fixed text "exception" ahead of the
     * stack trace.
     */
    public static void logException(Throwable tr) { print(Log.ERROR, DEFAULT_TAG, "exception", tr); }
}
