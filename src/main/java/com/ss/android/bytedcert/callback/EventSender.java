/*
 * Single-method contract that takes an event name and its JSON parameters.
 */
package com.ss.android.bytedcert.callback;

import org.json.JSONObject;

public interface EventSender {
    void sendEvent(String event, JSONObject params);
}
