/*
 * Thin static wrappers that pass each message straight to android.util.Log at the matching level.
 */
package com.bytedance.debugrouter.log;

import android.util.Log;

/** Log front of the debug router; every line goes to android.util.Log under the caller's tag. */
public final class LLog {
    private LLog() {
    }

    /**
     * String.valueOf turns a null message into the text "null", so every method logs a line even
     * when msg is null.
     */
    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
