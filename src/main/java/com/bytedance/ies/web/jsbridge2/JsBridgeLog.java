/*
 * Puts all bridge logging, tagged "JsBridge2", behind one static flag shared by the whole process.
 * Every JsBridgeManager2 constructor sets this flag from its builder's debug option, so the most
 * recently built manager decides for all of them.
 */
package com.bytedance.ies.web.jsbridge2;

import android.util.Log;

/**
 * <p/>
 * Logger used within the IES JsBridge module.
 */
class JsBridgeLog {
    /**
     * If logging is disabled, all log methods do nothing.
     */
    private static boolean enabled = false;

    static void setEnabled(boolean enabled) {
        JsBridgeLog.enabled = enabled;
    }

    static boolean isEnabled() {
        return enabled;
    }

    static void info(String msg) {
        if (enabled) Log.i("JsBridge2", msg);
    }

    static void warn(String msg) {
        if (enabled) Log.w("JsBridge2", msg);
    }

    static void warnWithStack(String msg, Throwable throwable) {
        if (enabled) {
            // The message is logged together with the throwable, and the trace is then logged
            // again as a separate string.
            Log.w("JsBridge2", msg, throwable);
            Log.w("JsBridge2", "Stacktrace: " + Log.getStackTraceString(throwable));
        }
    }

    static void error(String msg) {
        if (enabled) Log.e("JsBridge2", msg);
    }

    static void errorWithStack(String msg, Throwable throwable) {
        if (enabled) {
            Log.e("JsBridge2", msg, throwable);
            Log.e("JsBridge2", "Stacktrace: " + Log.getStackTraceString(throwable));
        }
    }

    /**
     * Turns validation failures into exceptions only in debug mode. With the flag off, the
     * exception the caller built is discarded and execution continues.
     */
    static void throwIfEnabled(RuntimeException e) {
        if (enabled) throw e;
    }
}
