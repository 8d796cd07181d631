/*
 * Writes live-settings lines to the info log under LiveSetting plus the caller's suffix, giving
 * for example LiveSetting_GSON.
 */
package com.bytedance.android.live.core.setting.v2.report;

import android.util.Log;

/** Log of the live settings, one tag per source ("_GSON", "_SLADAR"). */
public final class LiveSettingLogger {
    private LiveSettingLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i("LiveSetting" + tag, msg);
    }
}
