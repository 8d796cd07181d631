// Stand-in for the APM SDK's "should not happen" reporter: with no APM server, each report is
// logged as an error.
package com.bytedance.services.apm.api;

import android.util.Log;

import java.util.Map;

public class EnsureManager {
    private static final String TAG = "EnsureManager";

    public static void ensureNotReachHere(String message) {
        Log.e(TAG, message);
    }

    public static void ensureNotReachHere(Throwable throwable) {
        Log.e(TAG, "ensureNotReachHere", throwable);
    }

    public static void ensureNotReachHere(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }

    public static void ensureNotReachHere(String message, Map<String, String> extra) {
        Log.e(TAG, message + " " + extra);
    }
}
