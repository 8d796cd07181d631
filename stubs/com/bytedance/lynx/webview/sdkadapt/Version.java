// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.sdkadapt;

public final class Version {
    /** SDK version reported to the crash service. */
    public static final String d = "system-webview";

    private Version() {
    }
}
