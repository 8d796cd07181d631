/*
 * Gathers a session's outcome fields into one JSONObject, with each setter writing a single key.
 * Calling the same setter again replaces the earlier value, and toJson() always hands out a
 * separate object.
 */
package com.ss.android.bytedcert.manager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What one face session reached: the liveness type, the last step, and the final result, sent
 * as the "sdk_final_result" event.
 */
public class ResultCache {
    private final JSONObject data = new JSONObject();

    public void setLiveTypeName(String name) {
        set("live_type_name", name);
    }

    public void setStepName(String name) {
        set("step_name", name);
    }

    public void put(boolean success) {
        set("result", success ? "success" : "fail");
    }

    public void put(int errorCode) {
        set("error_code", errorCode);
    }

    public void put(String errorMsg) {
        set("error_msg", errorMsg);
    }

    public JSONObject toJson() {
        try {
            // Reparsing the serialized text gives the caller its own object, so the caller's edits
            // never touch data and later setters never touch the copy.
            return new JSONObject(data.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void set(String key, Object value) {
        try {
            // put fails only on a null key or a non-finite number, and these setters never pass
            // either; passing a null name or message removes that key instead of storing it.
            data.put(key, value);
        } catch (JSONException ignore) {
        }
    }
}
