// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.adblock;

/** The engine's ad-block and allowlist library: it lives in the kernel, so it never loads here. */
public final class TTAdblockClient {
    public enum LoadLibraryStatus { NOT_LOAD, LOAD_SUCCESS, LOAD_FAILED }

    private static final TTAdblockClient INSTANCE = new TTAdblockClient();

    public volatile LoadLibraryStatus loadLibraryStatus = LoadLibraryStatus.NOT_LOAD;

    private TTAdblockClient() {
    }

    public static TTAdblockClient getInstance() { return INSTANCE; }
}
