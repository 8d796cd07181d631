// Stand-in for the crash SDK's "should not happen" reporter: with no crash server, each report is
// logged as an error.
package com.bytedance.crash;

import android.util.Log;

public final class Ensure {
    private static final String TAG = "Ensure";

    private Ensure() {
    }

    public static void ensureNotReachHere(String message) {
        Log.e(TAG, message);
    }

    public static void ensureNotReachHere(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
