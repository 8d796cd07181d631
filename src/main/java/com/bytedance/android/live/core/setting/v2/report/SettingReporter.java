/*
 * Singleton that reports a failure to read a setting's local value, both as a monitor event and as
 * a log line.
 */
package com.bytedance.android.live.core.setting.v2.report;

import com.bytedance.android.live.core.setting.LiveSettingMonitor;

import kotlin.Metadata;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata
public final class SettingReporter {
    public static final SettingReporter INSTANCE = new SettingReporter();

    private SettingReporter() {
    }

    /**
     * status and key go into the category object and the remaining fields into extra. The json
     * argument is stored under "type", and no metrics object is passed.
     */
    public final void reportLocalValueException(int status, String key, String json, String def, String localValue, String msg) throws JSONException {
        JSONObject category = new JSONObject();
        category.put("status_code", status);
        category.put("key", key);
        JSONObject extra = new JSONObject();
        extra.put("default_value", def);
        extra.put("origin_value", localValue);
        extra.put("type", json);
        extra.put("msg", msg);
        LiveSettingMonitor.monitorStatus("ttlive_setting_get_local_value_exception", category, null, extra);
        LiveSettingLogger.log("_SLADAR", "statusCode = " + status + ", key = " + key + ", msg = " + msg + ", origin_value=" + localValue);
    }
}
