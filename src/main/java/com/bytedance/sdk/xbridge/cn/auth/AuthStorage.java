/*
 * String and JSON key-value store that the auth layer reaches through AuthEnvironment; getJson
 * declares JSONException.
 */
package com.bytedance.sdk.xbridge.cn.auth;

import org.json.JSONException;
import org.json.JSONObject;

@kotlin.Metadata
public interface AuthStorage {

    String getValue(String key);

    void putValue(String key, String value);

    void putJson(String key, JSONObject json);

    JSONObject getJson(String key) throws JSONException;
}
