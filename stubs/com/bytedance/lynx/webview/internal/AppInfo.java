// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.internal;

import java.util.HashMap;
import java.util.Map;

public class AppInfo {
    private final Map<String, String> values = new HashMap<>();

    public void setAppId(String v) { values.put("aid", v); }
    public void setChannel(String v) { values.put("channel", v); }
    public void setUpdateVersionCode(String v) { values.put("update_version_code", v); }
    public void setDeviceId(String v) { values.put("device_id", v); }
    public void setDevicePlatform(String v) { values.put("device_platform", v); }
    public void setIId(String v) { values.put("iid", v); }
    public void setUserId(String v) { values.put("user_id", v); }
    public void setOSApi(String v) { values.put("os_api", v); }
    public void setVersionCode(String v) { values.put("version_code", v); }
    public void setVersionName(String v) { values.put("version_name", v); }
    public void setAppName(String v) { values.put("app_name", v); }
    public void setOSVersion(String v) { values.put("os_version", v); }

    public Map<String, String> toMap() { return new HashMap<>(values); }
}
