// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.util.net;

/** The host's network channel for the SDK's own requests; this host sets none. */
public interface NetAdapter {
}
