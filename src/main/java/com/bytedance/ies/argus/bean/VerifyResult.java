package com.bytedance.ies.argus.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The verdict of a security check: its action, the reason for it and the data the check gives back.
 */
@kotlin.Metadata
public class VerifyResult<T> {
    private final ArgusVerifyAction action;
    private final VerifyReason reason;
    private final T data;

    public VerifyResult(ArgusVerifyAction action, VerifyReason reason, T data) {
        this.action = action;
        this.reason = reason;
        this.data = data;
    }

    public final ArgusVerifyAction getAction() {
        return this.action;
    }

    /**
     * The verdict as the debug detail shows it, under the action it is read for.
     */
    public JSONObject toJSONObject(ArgusVerifyAction action) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", action.getStrValue());
            if (reason != null) {
                obj.put("reason_code", reason.getCode());
                obj.put("reason", reason.getStrValue());
            }
            if (data != null) {
                obj.put("data", String.valueOf(data));
            }
        } catch (JSONException ignored) {
        }
        return obj;
    }
}
