// Stand-in for the custom WebView engine's log listener.
package com.bytedance.lynx.webview.internal;

public interface LogListener {
    void onLogExe(String tag, String msg);

    void onLogExi(String tag, String msg);

// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.



    void onLogExd(String tag, String msg);
}
