// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.internal;

public final class TTWebContext {
    private static final TTWebContext INSTANCE = new TTWebContext();

    public static TTWebContext a() { return INSTANCE; }

    /** The kernel's crash info: empty, no kernel is loaded. */
    public String A() { return ""; }
}
