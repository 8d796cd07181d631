/*
 * onEvent is the single channel through which CertEventReporter.reportEvent forwards every SDK
 * event.
 */
package com.ss.android.cert.manager.api;

import org.json.JSONObject;

/**
 * Monitoring adapter that CertManager loads by reflection when the host carries one: the host's
 * app id and its event channel.
 */
public interface MonitorAdapter {
    int getAppId();

    void onEvent(String event, JSONObject params);
}
