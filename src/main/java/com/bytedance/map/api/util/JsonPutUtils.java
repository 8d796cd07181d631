/*
 * Each value type gets its own helper with the same guard and the same error handling, so the only
 * thing that differs between them is which JSONObject.put overload is chosen.
 */
package com.bytedance.map.api.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each put is ignored when the object is null or the key is null or empty. A JSONException is
 * printed rather than thrown, so callers need no try block.
 */
public class JsonPutUtils {

    /**
     * A null value removes the key instead of storing null.
     */
    public static void putString(JSONObject jsonObject,String key, String value) {
        // TextUtils.isEmpty treats null and a zero-length key alike, so both skip the put; a key
        // made only of spaces is still written.
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                // put replaces any earlier value under the same key, so two calls with one key
                // keep only the later value.
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putInt(JSONObject jsonObject,String key, int value) {
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                // The int goes in as a number, not a string, so readers must use getInt or optInt
                // to get it back.
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putLong(JSONObject jsonObject,String key, long value) {
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putBoolean(JSONObject jsonObject,String key, boolean value) {
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
