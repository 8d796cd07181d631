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
     * Sends one monitor event with status and key as category fields and the values and message as
     * extra fields, then writes the same data to the log.
     */
    public final void reportLocalValueException(int status, String key, String json, String def, String localValue, String msg) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("status_code", status);
        jSONObject.put("key", key);
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("default_value", def);
        jSONObject2.put("origin_value", localValue);
        // The json parameter is reported under "type", not as a value.
        jSONObject2.put("type", json);
        jSONObject2.put("msg", msg);
        LiveSettingMonitor.monitorStatus("ttlive_setting_get_local_value_exception", jSONObject, null, jSONObject2);
        LiveSettingLogger.log("_SLADAR", "statusCode = " + status + ", key = " + key + ", msg = " + msg + ", origin_value=" + localValue);
    }
}
