/*
 * Declares detection hooks for network transfer. One takes an event name with extra JSON; the
 * other takes a URL, raw body bytes and a string map.
 */
package com.bytedance.timon.network.api.service;

import java.util.Map;

import org.json.JSONObject;

public interface INetTransDetectService {
    void detectAppLog(String eventName, JSONObject extraJson);

    void detectMonitor(String url, byte[] body, Map<String, String> extra);
}
