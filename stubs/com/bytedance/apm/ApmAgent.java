// Stand-in for the APM SDK's reporting facade (absent here): with no monitoring server, each
// report is logged and kept in a short in-memory list of the latest reports.
package com.bytedance.apm;

import android.util.Log;

import com.bytedance.ttnet.http.HttpRequestInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ApmAgent {
    private static final int KEEP = 100;
    private static final LinkedList<String> REPORTS = new LinkedList<>();

    private static void record(String kind, String name, Object... values) {
        StringBuilder sb = new StringBuilder(kind).append(' ').append(name);
        for (Object value : values) sb.append(' ').append(value);
        String line = sb.toString();
        Log.d("ApmAgent", line);
        synchronized (REPORTS) {
            REPORTS.add(line);
            if (REPORTS.size() > KEEP) REPORTS.removeFirst();
        }
    }

    /** The latest reports, oldest first, each as "kind name values...". */
    public static List<String> recentReports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }

    public static void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extraLog) {
        record("event", serviceName, category, metric, extraLog);
    }

    public static void monitorStatusAndEvent(String serviceName, int status, JSONObject category, JSONObject metric, JSONObject extraLog) {
        record("statusEvent", serviceName, status, category, metric, extraLog);
    }

    public static void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject logExtr) {
        record("statusDuration", serviceName, status, duration, logExtr);
    }

    public static void monitorDuration(String serviceName, JSONObject duration, JSONObject logExtr) {
        record("duration", serviceName, duration, logExtr);
    }

    public static void monitorStatusRate(String serviceName, int status, JSONObject logExtr) {
        record("statusRate", serviceName, status, logExtr);
    }

    public static void monitorPerformance(String serviceName, JSONObject category, JSONObject metric, JSONObject extraLog) {
        record("performance", serviceName, category, metric, extraLog);
    }

    public static void monitorUIAction(String action, String page, JSONObject context, JSONObject extra) {
        record("uiAction", action, page, context, extra);
    }

    public static void monitorCommonLog(String logType, JSONObject logExtr) {
        record("commonLog", logType, logExtr);
    }

    public static void monitorExceptionLog(String logType, JSONObject logExtr) {
        record("exceptionLog", logType, logExtr);
    }

    public static void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extJson) {
        record("sla", url, duration, sendTime, ip, traceCode, status, extJson);
    }

    public static void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extJson, HttpRequestInfo info) {
        record("sla", url, duration, sendTime, ip, traceCode, status, extJson);
    }

    public static void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extJson) {
        record("apiError", url, duration, sendTime, ip, traceCode, status, extJson);
    }

    public static void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extJson, HttpRequestInfo info, Throwable throwable) {
        record("apiError", url, duration, sendTime, ip, traceCode, status, extJson, throwable);
    }
}
