package com.ss.android.cert.manager;

import android.util.Log;

/**
 * Log output of the cert SDK.
 */
public class CertLogger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
