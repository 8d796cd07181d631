/*
 * An interface only: every value comes from the implementing class, which alone decides whether a
 * string or list may be null or empty.
 */
package com.bytedance.map.api.monitor;

import java.util.List;
import java.util.Map;

/**
 * What the map SDK's monitor is set up with: the app's identity and the monitor's endpoints.
 */
public interface MonitorConfig {

    String getAppId();

    String getDeviceId();

    String getChannel();

    String getAppName();

    String getVersionName();

    String getUpdateVersion();

    List<String> getSettingsUrls();

    List<String> getReportUrls();

    String getSessionId();

    Map<String, String> getExtraHeaders();
}
