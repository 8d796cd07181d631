// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview;

import android.content.Context;
import com.bytedance.lynx.webview.internal.LogListener;

public final class WebLogger {
    private static volatile LogListener listener;

    private WebLogger() {
    }

    public static void setLogListener(Context context, LogListener logListener) {
        listener = logListener;
    }

    public static void i(String tag, String msg) {
        LogListener l = listener;
        if (l != null) l.onLogExi(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogListener l = listener;
        if (l != null) l.onLogExe(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogListener l = listener;
        if (l != null) l.onLogExd(tag, msg);
    }
}
