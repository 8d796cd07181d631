// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.cloudservice;

import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.util.Logger;

/** The engine's event channel is absent, so a report is only logged. */
public final class CloudServiceReporter {
    private CloudServiceReporter() {
    }

    public static void report(EventType type, Object result) {
        Logger.debug("report " + type);
    }
}
