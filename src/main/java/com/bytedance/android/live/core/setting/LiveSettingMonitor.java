/*
 * Writes live-settings status events and exceptions to the Android log under the LiveSetting tag.
 */
package com.bytedance.android.live.core.setting;

import android.util.Log;
import org.json.JSONObject;

/** Monitor and exception log of the live settings: each event is written to the log. */
public final class LiveSettingMonitor {
    private static final String TAG = "LiveSetting";

    private LiveSettingMonitor() {
    }

    public static void monitorStatus(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        // A null JSON argument prints as null. The event is only logged.
        Log.i(TAG, event + " category=" + category + " metric=" + metric + " extra=" + extra);
    }

    public static void logException(String tag, Throwable e) {
        Log.e(TAG, tag, e);
    }
}
