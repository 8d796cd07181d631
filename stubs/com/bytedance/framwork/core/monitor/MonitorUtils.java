// Stand-in for the performance monitor SDK: keeps whether the app is in the background; events go
// to the log.
package com.bytedance.framwork.core.monitor;

public class MonitorUtils {
    private static volatile boolean background;

    public static void setIsBackGround(boolean isBackground) {
        background = isBackground;
    }

    /** A monitor event (category, metric, extra); with no monitor server it goes to the log. */
    public static void monitorEvent(String event, org.json.JSONObject category, org.json.JSONObject metric, org.json.JSONObject extra) {
        android.util.Log.i("MonitorUtils", event + " " + category + " " + metric + " " + extra);
    }
}
