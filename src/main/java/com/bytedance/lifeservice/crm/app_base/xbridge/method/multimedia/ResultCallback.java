/*
 * Reports an outcome either as a failure with an integer code and message, or as a success with a
 * JSON object.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.multimedia;

import org.json.JSONObject;

public interface ResultCallback {
    void onFailure(int code, String message);

    void onSuccess(JSONObject result);
}
