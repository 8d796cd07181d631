// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.util.net;

/** A response the SDK's network channel hands back: its body bytes. */
public class NetResponse {
    public byte[] body;
}
