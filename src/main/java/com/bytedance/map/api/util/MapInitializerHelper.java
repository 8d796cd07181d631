/*
 * Passes the context and monitor configuration straight to SDKMonitorHelper.init; this method
 * keeps no state of its own and adds no guard against being called again.
 */
package com.bytedance.map.api.util;

import android.content.Context;

import com.bytedance.map.api.monitor.MonitorConfig;
import com.bytedance.map.api.monitor.SDKMonitorHelper;

/**
 * Sets up what a map backend needs before its first map: the SDK's monitor, once per process.
 */
public class MapInitializerHelper {

    public static void setup(Context context, MonitorConfig config) {
        SDKMonitorHelper.init(context, config);
    }
}
