/*
 * Lets callers record keys with a type, send named events with JSON parameters, and read the
 * current theme configuration.
 */
package com.ss.android.bytedcert.base2;

import com.ss.android.bytedcert.config.ThemeConfig;

import org.json.JSONObject;

public interface JsCallback {
    void recordTimestamp(String key, String type);

    void sendEvent(String event, JSONObject params);

    ThemeConfig getEnv();
}
