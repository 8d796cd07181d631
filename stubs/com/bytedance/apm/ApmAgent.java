// Stands in for the APM agent's reporting entry. With no APM server the reports go to the log.
package com.bytedance.apm;

import android.util.Log;

import com.bytedance.ttnet.http.HttpRequestInfo;

import org.json.JSONObject;

public class ApmAgent {
    private static final String TAG = "ApmAgent";

    private static void log(String kind, String name, Object... values) {
        StringBuilder builder = new StringBuilder(kind).append(' ').append(name);
        for (Object value : values) {
            builder.append(' ').append(value);
        }
        Log.i(TAG, builder.toString());
    }

    public static void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        log("api_error", url, duration, sendTime, ip, traceCode, status, extra);
    }

    public static void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra, HttpRequestInfo info, Throwable throwable) {
        log("api_error", url, duration, sendTime, ip, traceCode, status, extra, throwable);
    }

    public static void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        log("sla", url, duration, sendTime, ip, traceCode, status, extra);
    }

    public static void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra, HttpRequestInfo info) {
        log("sla", url, duration, sendTime, ip, traceCode, status, extra);
    }

    public static void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        log("event", name, category, metric, extra);
    }

    public static void monitorStatusAndEvent(String name, int status, JSONObject category, JSONObject metric, JSONObject extra) {
        log("status_event", name, status, category, metric, extra);
    }

    public static void monitorUIAction(String name, String page, JSONObject context, JSONObject extra) {
        log("ui_action", name, page, context, extra);
    }

    public static void monitorExceptionLog(String name, JSONObject extra) {
        log("exception_log", name, extra);
    }

    public static void monitorCommonLog(String name, JSONObject extra) {
        log("common_log", name, extra);
    }

    public static void monitorStatusRate(String name, int status, JSONObject extra) {
        log("status_rate", name, status, extra);
    }

    public static void monitorPerformance(String name, JSONObject status, JSONObject values, JSONObject extraLog) {
        log("performance", name, status, values, extraLog);
    }
}
