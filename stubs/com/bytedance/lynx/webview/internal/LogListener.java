// Stand-in for the custom WebView engine's log listener.
package com.bytedance.lynx.webview.internal;

public interface LogListener {
    void onLogExe(String tag, String msg);

    void onLogExi(String tag, String msg);

    void onLogExd(String tag, String msg);
}
