// Stand-in for the custom WebView engine SDK. No engine is bundled: the system WebView is used,
// so no independent WebView process is needed and isTTWebView stays false.
package com.bytedance.lynx.webview;

import android.content.Context;

public class TTWebSdk {
    private static volatile boolean initialized;

    public static boolean needInitIndependent(Context context) {
        return false;
    }

    public static void initTTWebView(Context context) {
        initialized = true;
    }

    public static boolean isTTWebView() {
        return false;
    }
}
