package com.ss.android.cert.manager;

import android.util.Log;

import org.json.JSONObject;

/**
 * Reports the SDK's analytics events (to the log; the SDK carries no event channel here).
 */
public class CertEventReporter {
    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static void reportEvent(String event, JSONObject params) {
        if (initialized) {
            Log.i("CertEventReporter", event + " " + params);
        }
    }
}
