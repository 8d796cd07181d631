/*
 * Posts a JSON object to a path and returns a JSONObject in response.
 */
package com.ss.android.cert.manager.depend;

import org.json.JSONObject;

public interface JsonRequester {
    JSONObject postJson(String path, JSONObject request);
}
