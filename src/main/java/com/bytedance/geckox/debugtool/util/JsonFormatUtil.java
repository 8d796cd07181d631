/*
 * Pretty-prints JSON text for the debug screens by parsing it through DebugFileReader and
 * re-serialising objects and arrays.
 */
package com.bytedance.geckox.debugtool.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonFormatUtil {
    /**
     * The JSON text indented two spaces a level, for copying from the debug screens; text that is
     * no JSON object or array comes back as it is.
     */
    public static String format(String json) {
        Object value = DebugFileReader.parseJson(json);
        try {
            if (value instanceof JSONObject) {
                return ((JSONObject) value).toString(2);
            }
            if (value instanceof JSONArray) {
                return ((JSONArray) value).toString(2);
            }
        } catch (Exception e) {
            return json;
        }
        return json;
    }
}
