/*
 * Receives a JSONObject result together with an experiment name.
 */
package com.bytedance.dataplatform.a;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(String expName, JSONObject result);
}
