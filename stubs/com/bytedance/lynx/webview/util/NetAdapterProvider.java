// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.util;

import com.bytedance.lynx.webview.util.net.NetAdapter;

/** Holds the host's network channel; none is set here, so it stays null. */
public final class NetAdapterProvider {
    private static volatile NetAdapter netAdapter;

    private NetAdapterProvider() {
    }

    public static NetAdapter getNetAdapter() { return netAdapter; }
}
