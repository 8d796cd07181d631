/*
 * Handles remote messages of the type it reports and answers through a Callback; reading the
 * message may throw JSONException.
 */
package com.bytedance.ies.stark.framework.service.remote;

import kotlin.Metadata;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata
public interface IRemoteMessageHandler {
    String getMessageType();

    void handleMessage(JSONObject message, Callback callback) throws JSONException;
}
