// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
// Told about the SDK's status events: a is an exception event, b an important one.
package com.bytedance.lynx.webview.internal;

import org.json.JSONObject;

public interface e {
    void a(int status, JSONObject params, JSONObject extraParams);

    void b(int status, JSONObject params, JSONObject extraParams);
}
