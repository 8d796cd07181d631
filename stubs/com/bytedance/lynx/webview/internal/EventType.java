// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.internal;

/** The SDK's report event kinds. */
public enum EventType {
    SCC_CLOUD_SERVICE_SYS_SAFEBROWSING
}
