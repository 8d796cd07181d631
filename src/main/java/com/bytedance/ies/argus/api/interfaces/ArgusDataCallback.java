/*
 * Receives raw bytes together with a JSON object that carries information about them.
 */
package com.bytedance.ies.argus.api.interfaces;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface ArgusDataCallback {
    void onData(byte[] data, JSONObject info);
}
