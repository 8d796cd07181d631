// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
// The SDK's status front: use status, crash info, and the host's event and settings listeners.
package com.bytedance.lynx.webview;

import android.content.Context;
import com.bytedance.lynx.webview.internal.LogListener;
import com.bytedance.lynx.webview.internal.e;
import java.util.Collections;
import java.util.Map;
import org.json.JSONObject;

public final class b_2 {
    /** Told about the SDK's settings events. */
    public interface SettingsEventListener {
        void onEvent(String eventName, JSONObject params, JSONObject extraParams);
    }

    /** Use status of the engine kernel: the system WebView is in use. */
    public static final int USE_STATUS_SYSTEM = 0;
    private static volatile e eventListener;
    private static volatile SettingsEventListener settingsListener;

    private b_2() {
    }

    public static int a() { return USE_STATUS_SYSTEM; }

    public static void a(Context context, e listener) { eventListener = listener; }

    public static void a(Context context, SettingsEventListener listener) { settingsListener = listener; }

    public static void a(Context context, LogListener listener) { WebLogger.setLogListener(context, listener); }

    /** Crash details of the kernel: none, since no kernel is loaded. */
    public static Map<String, String> c() { return Collections.emptyMap(); }

    public static String b() { return ""; }
}
