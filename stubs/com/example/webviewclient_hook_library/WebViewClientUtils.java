// Stands in for the WebViewClient hook library: it holds the app's render-process-gone callback,
// which the hooked WebViewClients hand each loss of a renderer to.
package com.example.webviewclient_hook_library;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

public class WebViewClientUtils {
    public interface RenderProcessGoneCallback {
        boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail);
    }

    private static volatile RenderProcessGoneCallback callback;

    public static void setCallback(RenderProcessGoneCallback renderProcessGoneCallback) {
        callback = renderProcessGoneCallback;
    }

    /** What a hooked client does on a renderer loss: the callback decides; without one it is not handled. */
    public static boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        RenderProcessGoneCallback current = callback;
        return current != null && current.onRenderProcessGone(webView, detail);
    }
}
