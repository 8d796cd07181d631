// Stand-in for the SDK monitor registry of the APM SDK (absent): one monitor per SDK app id, with
// the endpoints it is given kept (nothing is uploaded here).
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> MONITORS = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> CONFIG_URLS = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> REPORT_URLS = new ConcurrentHashMap<>();

    public static void setConfigUrl(String appId, List<String> urls) {
        if (urls != null) {
            CONFIG_URLS.put(appId, urls);
        }
    }

    public static void setDefaultReportUrl(String appId, List<String> urls) {
        if (urls != null) {
            REPORT_URLS.put(appId, urls);
        }
    }

    public static void initMonitor(Context context, String appId, JSONObject commonParams,
                                   SDKMonitor.IGetExtendParams extendParams) {
        MONITORS.put(appId, new SDKMonitor(appId, commonParams, extendParams));
    }

    public static SDKMonitor getInstance(String appId) {
        return MONITORS.get(appId);
    }
}
