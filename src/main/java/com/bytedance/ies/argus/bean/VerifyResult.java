/*
 * Verdict holder with final fields, set once at construction; toJSONObject renders them for debug
 * output.
 */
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
        JSONObject json = new JSONObject();
        try {
            // The action written is the argument, not the stored action field, so the caller
            // chooses which action the output reports.
            json.put("action", action.getStrValue());
            // reason_code and reason appear only with a non-null reason; a null reason omits both
            // keys.
            if (reason != null) {
                json.put("reason_code", reason.getCode());
                json.put("reason", reason.getStrValue());
            }
            if (data != null) {
                // data is written as its String.valueOf text. For example, a list [1, 2] becomes
                // the string "[1, 2]" rather than a JSON array.
                json.put("data", String.valueOf(data));
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
