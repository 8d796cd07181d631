/*
 * Receives the JSON response passed back by a message handler.
 */
package com.bytedance.ies.stark.framework.service.remote;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface Callback {
    void onResponse(JSONObject response);
}
