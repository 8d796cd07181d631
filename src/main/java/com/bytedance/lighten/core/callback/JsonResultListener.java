/*
 * Reports success, a message and a JSONObject payload in one callback.
 */
package com.bytedance.lighten.core.callback;

import org.json.JSONObject;

public interface JsonResultListener {
    void onResult(boolean isSuccess, String message, JSONObject jsonObject);
}
