// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
// Gives the SDK the app's info: a is the full info, b the base part.
package com.bytedance.lynx.webview.internal;

public interface a_2 {
    AppInfo a();

    AppInfo b();
}
