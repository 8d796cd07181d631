/*
 * Wraps the SDKMonitor library behind static methods. init sets the settings and report URLs, the
 * common parameters and per-session callbacks under one fixed monitor id, then keeps the instance
 * the library returns for that id. Every record method funnels into recordEventWithExtras, which
 * silently drops events while the monitor is null. Events recorded before init, or after an init
 * that returned early, are therefore lost.
 */
package com.bytedance.map.api.monitor;

import android.content.Context;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.map.api.util.JsonPutUtils;

import java.util.Map;

import org.json.JSONObject;

public class SDKMonitorHelper {

    private static SDKMonitor monitor;
    private static boolean initialized;

    public static void init(Context context, final MonitorConfig params) {
        // Only the first init with non-null arguments takes effect; later calls return without
        // changing the URLs or parameters.
        if (initialized || context == null || params == null) {
            return;
        }
        SDKMonitorUtils.setConfigUrl("366174", params.getSettingsUrls());
        SDKMonitorUtils.setDefaultReportUrl("366174", params.getReportUrls());

        // The callback calls params each time the library invokes it rather than copying the
        // session id and headers at init.
        SDKMonitorUtils.initMonitor(context, "366174", buildCommonParams(params), new SDKMonitor.IGetExtendParams() {
            @Override
            public String getSessionId() {
                return params.getSessionId();
            }

            @Override
            public Map<String, String> getCommonParams() {
                return params.getExtraHeaders();
            }
        });

        // The instance is fetched by the same id passed to initMonitor, so it is the one
        // configured just above.
        monitor = SDKMonitorUtils.getInstance("366174");

        initialized = true;
    }


    public static void recordEvent(String eventName) {
        recordEventWithExtras(eventName, null, null, null);
    }

    public static void recordEventWithDetails(String eventName, JSONObject categories, JSONObject metric) {
        recordEventWithExtras(eventName, categories, metric, null);
    }

    public static void recordEventWithExtras(String eventName, JSONObject categories, JSONObject metric, JSONObject extra) {
        if (monitor != null) {
            monitor.monitorEvent(eventName, categories, metric, extra);
        }
    }


    /**
     * Builds the fixed fields attached to every report: a constant SDK version string plus the app
     * id, device id, package name, channel and version values taken from the config.
     */
    private static JSONObject buildCommonParams(MonitorConfig params) {
        JSONObject jsonObject = new JSONObject();
        JsonPutUtils.putString(jsonObject, "sdk_version", "1.10.0-rc.11");
        JsonPutUtils.putString(jsonObject, "host_aid", params.getAppId());
        JsonPutUtils.putString(jsonObject, "device_id", params.getDeviceId());
        JsonPutUtils.putString(jsonObject, "package_name", params.getAppName());
        JsonPutUtils.putString(jsonObject, "channel", params.getChannel());
        JsonPutUtils.putString(jsonObject, "app_version", params.getVersionName());
        JsonPutUtils.putString(jsonObject, "update_version_code", params.getUpdateVersion());
        return jsonObject;
    }

}
