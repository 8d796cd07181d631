// Stand-in for the performance monitor SDK: keeps whether the app is in the background and hands
// each report to the APM facade (which logs and keeps the latest ones).
package com.bytedance.framwork.core.monitor;

import android.util.Log;

import com.bytedance.apm.ApmAgent;

import org.json.JSONObject;

public class MonitorUtils {
    private static volatile boolean background;

    /** The log-type switches come from the monitor's server config; none is fetched here, so all are off. */
    public static boolean getLogTypeSwitch(String logType) {
        return false;
    }

    public static void setIsBackGround(boolean isBackground) {
        background = isBackground;
    }

    public static void monitorStatusRate(String service, int status, JSONObject extra) {
        ApmAgent.monitorStatusRate(service, status, extra);
    }

    public static void monitorDuration(String service, JSONObject duration, JSONObject extra) {
        ApmAgent.monitorDuration(service, duration, extra);
    }

    public static void monitorStatusAndDuration(String service, int status, JSONObject duration, JSONObject extra) {
        ApmAgent.monitorStatusAndDuration(service, status, duration, extra);
    }

    public static void monitorCommonLog(String type, JSONObject extra) {
        ApmAgent.monitorCommonLog(type, extra);
    }

    public static void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        ApmAgent.monitorSLA(duration, sendTime, url, ip, traceCode, status, extra);
    }

    public static void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        ApmAgent.monitorApiError(duration, sendTime, url, ip, traceCode, status, extra);
    }

    public static void monitorDebugReal(String tag, String message) {
        Log.d("MonitorUtils", "debug " + tag + " " + message);
    }

    public static void monitorDebugReal(String message) {
        Log.d("MonitorUtils", "debug " + message);
    }

    public static void monitorOnCount(String type, String key, float value) {
        Log.d("MonitorUtils", "count " + type + " " + key + " " + value);
    }

    public static void monitorOnCount(String type, String key) {
        monitorOnCount(type, key, 1f);
    }

    public static void monitorDirectOnCount(String type, String key, float value) {
        monitorOnCount(type, key, value);
    }

    public static void monitorOnTimer(String type, String key, float value) {
        Log.d("MonitorUtils", "timer " + type + " " + key + " " + value);
    }

    public static void monitorDirectOnTimer(String type, String key, float value) {
        monitorOnTimer(type, key, value);
    }

    public static void monitorOnStore(String type, String key, float value) {
        Log.d("MonitorUtils", "store " + type + " " + key + " " + value);
    }

    public static void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        ApmAgent.monitorEvent(service, category, metric, extra);
    }
}
