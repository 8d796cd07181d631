package com.bytedance.geckox.debugtool.util;

import org.json.JSONTokener;

public class DebugFileReader {
    /**
     * The JSON value [json] holds (object, array or plain value) for the debug screens' JSON view;
     * text that is no JSON comes back as it is.
     */
    public static Object parseJson(String json) {
        try {
            return new JSONTokener(json).nextValue();
        } catch (Exception e) {
            return json;
        }
    }
}
