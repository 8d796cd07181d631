package com.ss.android.ugc.aweme.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pretty-prints JSON for logs; null prints as "null".
 */
public final class JsonFormatUtils {
    private JsonFormatUtils() {
    }

    public static String format(JSONObject json) {
        if (json == null) {
            return "null";
        }
        try {
            return json.toString(2);
        } catch (JSONException e) {
            return json.toString();
        }
    }
}
