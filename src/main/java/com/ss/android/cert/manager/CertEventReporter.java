/*
 * Forwards analytics events to the MonitorAdapter cached by init; until init runs, or when
 * CertManager has none, every event is dropped without error. report and onMonitor build a JSON
 * payload and hand it to reportEvent, while the session and step strings are shared, mutable
 * static fields that other code sets.
 */
package com.ss.android.cert.manager;

import com.ss.android.cert.manager.api.MonitorAdapter;

import org.json.JSONObject;

/**
 * Reports the SDK's analytics events through the host's monitor adapter.
 */
public class CertEventReporter {
    /**
     * Volatile so a call on any thread sees the adapter that init stored.
     */
    private static volatile MonitorAdapter monitor;
    /** Per-flow tags; a new flow clears them. */
    public static String sessionTag = "";
    public static String sessionExtra = "";
    /** The step the face flow is in, and the one before it. */
    public static String currentEvent = "";
    public static String lastEvent = "";

    /** Called once CertManager has loaded its adapters. */
    public static void init() {
        monitor = CertManager.getInstance().getMonitorAdapter();
    }

    public static void reportEvent(String event, JSONObject params) {
        // Read into a local once so a concurrent init cannot change it between the null check and
        // the call.
        MonitorAdapter adapter = monitor;
        if (adapter != null) {
            adapter.onEvent(event, params);
        }
    }

    /** A caught failure, with its stack trace as the detail. */
    public static void report(Throwable e, String detail) {
        JSONObject data = new JSONObject();
        try {
            // String.valueOf gives "null" for a null throwable instead of throwing.
            data.put("error_msg", String.valueOf(e));
            data.put("detail", detail);
        } catch (Exception ignored) {
        }
        reportEvent("cert_exception", data);
    }

    /** A service call's outcome as an event named by the service. */
    public static void onMonitor(String service, BoolResult result, Integer code, JSONObject params, String detail) {
        // The caller's params object is filled in place, not copied, so it carries these keys
        // afterwards.
        JSONObject data = params == null ? new JSONObject() : params;
        try {
            // 1 only for a non-null successful result; a null result reports 0 and gets no
            // error_msg key.
            data.put("result", result != null && result.success ? 1 : 0);
            // A null code removes error_code from the object instead of storing null.
            data.put("error_code", code);
            if (result != null) {
                data.put("error_msg", result.errorMsg);
            }
            data.put("detail", detail);
        } catch (Exception ignored) {
        }
        reportEvent(service, data);
    }
}
