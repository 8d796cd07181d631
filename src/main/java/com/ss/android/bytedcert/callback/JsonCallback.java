/*
 * Single-method callback that receives a JSON object result.
 */
package com.ss.android.bytedcert.callback;

import org.json.JSONObject;

public interface JsonCallback {
    void onJsonResult(JSONObject json);
}
