/*
 * Receives named bridge events with JSON params; isRegistered tells whether a given event name is
 * handled.
 */
package com.bytedance.ies.bullet.service.base.bridge;

import org.json.JSONObject;

public interface BridgeEventListener {
    boolean isRegistered(String eventName);

    void onEvent(String eventName, JSONObject params);
}
