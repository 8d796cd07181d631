// Stand-in for the custom WebView engine's log hook: keeps the listener the engine logs through.
package com.bytedance.lynx.webview;

import android.content.Context;

import com.bytedance.lynx.webview.internal.LogListener;

public class WebLogger {
    private static LogListener listener;

    public static void setLogListener(Context context, LogListener logListener) {
        listener = logListener;
    }
}
