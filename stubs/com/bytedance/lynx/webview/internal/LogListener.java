// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.internal;

public interface LogListener {
    void onLogExi(String tag, String msg);

    void onLogExe(String tag, String msg);

    void onLogExd(String tag, String msg);
}
