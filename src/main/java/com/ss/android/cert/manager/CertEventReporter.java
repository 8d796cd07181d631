package com.ss.android.cert.manager;

import com.ss.android.cert.manager.api.MonitorAdapter;

import org.json.JSONObject;

/**
 * Reports the SDK's analytics events through the host's monitor adapter.
 */
public class CertEventReporter {
    private static volatile MonitorAdapter monitor;

    /** Called once CertManager has loaded its adapters. */
    public static void init() {
        monitor = CertManager.getInstance().getMonitorAdapter();
    }

    public static void reportEvent(String event, JSONObject params) {
        MonitorAdapter adapter = monitor;
        if (adapter != null) {
            adapter.onEvent(event, params);
        }
    }
}
