// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.util;

import com.bytedance.lynx.webview.WebLogger;

/** The SDK's log calls, passed on to the host's log listener through WebLogger. */
public final class Logger {
    private static final String TAG = "TTWebView";

    private Logger() {
    }

    public static void debug(String msg) { WebLogger.d(TAG, msg); }

    public static void info(String msg) { WebLogger.i(TAG, msg); }

    public static void error(String msg) { WebLogger.e(TAG, msg); }

    public static void errorWithTag(String tag, String msg) { WebLogger.e(tag, msg); }
}
