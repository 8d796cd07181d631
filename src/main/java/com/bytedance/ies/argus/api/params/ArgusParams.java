/*
 * Base of the parameter types of a security check. A subclass supplies its strategy payload, and
 * toJSONObject flattens the params class name, the action and every payload entry into one JSON
 * object.
 */
package com.bytedance.ies.argus.api.params;

import java.util.Map;

import com.bytedance.ies.argus.bean.ArgusVerifyAction;
import com.bytedance.ies.argus.strategy.StrategyParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of one security check; the strategies read its payload.
 */
@kotlin.Metadata
public abstract class ArgusParams<PAYLOAD extends StrategyParams> {

    public abstract PAYLOAD getStrategyPayload();

    /**
     * The parameters as the debug detail shows them for the verdict's action: their kind and the
     * payload's entries.
     */
    public JSONObject toJSONObject(ArgusVerifyAction action) {
        JSONObject json = new JSONObject();
        // A JSONException stops the fill partway, and the object built up to that point is still
        // returned.
        try {
            json.put("params", getClass().getSimpleName());
            json.put("action", action.getStrValue());
            PAYLOAD payload = getStrategyPayload();
            if (payload != null) {
                // Payload entries go in after params and action, so a payload key named either of
                // those overwrites it.
                for (Map.Entry<String, Object> entry : payload.getParams().entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
