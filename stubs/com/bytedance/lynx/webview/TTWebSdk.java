// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import com.bytedance.lynx.webview.internal.a_2;

public final class TTWebSdk {
    /** How the host runs the SDK's background work. */
    public enum TaskType { Normal, Single, Background, IO, HandlerThread }

    public enum ScheduleTaskType { DexCompile, Download, PreInit }

    /** The host's task runner: by type, after a delay, or by schedule type. */
    public interface b_2 {
        void a(Runnable runnable, TaskType taskType);

        void a(Runnable runnable, long delay);

        void a(Runnable runnable, ScheduleTaskType scheduleTaskType);
    }

    /** The host's file downloader for kernel updates. */
    public interface e {
        boolean a(String url, String filePath, Bundle extra);
    }

    /** Init progress: load complete, download finished, so updated, finished, preloaded. */
    public abstract static class h {
        public void a() { }

        public void b() { }

        public void c() { }

        public void d() { }

        public void e() { }
    }

    private static volatile Context context;
    private static volatile boolean useTTWebView = true;
    private static volatile b_2 appHandler;
    private static volatile e downloadHandler;
    private static volatile a_2 appInfoGetter;
    private static volatile String processName;
    private static volatile String hostAbi;
    private static volatile String settingsOrigin;
    private static volatile java.lang.reflect.InvocationHandler globalWebViewHandler;
    private static final long[] downloadProgress = new long[2];

    private TTWebSdk() {
    }

    public static void setAppHandler(b_2 handler) { appHandler = handler; }

    /** The engine's own debug page; the system WebView has none, so nothing opens. */
    public static void invokeTTWebViewDebugActivity() { }

    /** Where the engine fetches its settings from; kept only, as no engine loads here. */
    public static void setSettingsOrigin(String origin) { settingsOrigin = origin; }

    public static void setDownloadHandler(e handler) { downloadHandler = handler; }

    public static void setAppInfoGetter(a_2 getter) { appInfoGetter = getter; }

    public static void setRunningProcessName(String name) { processName = name; }

    public static void setHostAbi(String abi) { hostAbi = abi; }

    /** No separate engine process exists here. */
    public static boolean needInitIndependent(Context context) { return false; }

    public static void initTTWebView(Context ctx) { initTTWebView(ctx, null); }

    /** The system WebView needs no loading: the callback hears load complete and finished at once. */
    public static void initTTWebView(Context ctx, h callback) {
        context = ctx == null ? null : ctx.getApplicationContext();
        if (callback != null) {
            callback.a();
            callback.d();
        }
    }

    public static boolean isTTWebView() { return false; }

    /** Whether a view runs on the engine kernel: none is loaded, so never. */
    public static boolean isTTWebView(android.webkit.WebView view) { return false; }

    /** The engine hooks WebView calls into this handler; the system WebView has no such hook, so it is only kept. */
    public static void registerGlobalWebViewHandler(java.lang.reflect.InvocationHandler handler) {
        globalWebViewHandler = handler;
    }

    public static void setUseTTWebView(boolean use) { useTTWebView = use; }

    public static String getUserAgentString() {
        Context ctx = context;
        try {
            if (ctx != null) return WebSettings.getDefaultUserAgent(ctx);
        } catch (RuntimeException ignored) {
        }
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /** The version of the loaded engine kernel: none is loaded, so empty. */
    public static String getLoadSoVersionCode() { return ""; }

    public static void warmupRenderProcess() { }

    /** Clears the web storage and the cookies, then reports whether cookies were removed. */
    public static void clearStorage(ValueCallback<Boolean> callback) {
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(callback);
    }

    public static void onDownloadProgress(long current, long total) {
        synchronized (downloadProgress) {
            downloadProgress[0] = current;
            downloadProgress[1] = total;
        }
    }
}
