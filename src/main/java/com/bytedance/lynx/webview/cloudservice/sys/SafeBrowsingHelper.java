/*
 * Keeps a weak-keyed map from web view objects to safe-browsing listeners, and on the first
 * registration installs one global WebView handler that wraps a new SccChecker. That handler later
 * calls shouldCheck to decide whether a URL should go to the cloud check, and getListener to find
 * whom to notify when a result arrives. Because the keys are weak, registering a listener does not
 * keep its web view alive.
 */
package com.bytedance.lynx.webview.cloudservice.sys;

import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.adblock.TTAdblockClient;
import com.bytedance.lynx.webview.glue.IWebViewExtension;
import com.bytedance.lynx.webview.util.Logger;
import com.bytedance.lynx.webview.util.NetAdapterProvider;
import com.bytedance.lynx.webview.util.net.NetAdapter;

import java.util.WeakHashMap;

public class SafeBrowsingHelper {
    private static boolean enabled = true;
    /**
     * Created lazily with double-checked locking in registerListener; volatile makes the new map
     * visible to threads that skip the lock.
     */
    private static volatile WeakHashMap<Object, IWebViewExtension.TTSafeBrowsingListener> listeners = null;

    private static WebViewInvocationHandler checker = null;

    public static NetAdapter getNetAdapter() {
        return NetAdapterProvider.getNetAdapter();
    }

    /**
     * A null key is ignored, and registering again for the same object replaces its listener. The
     * checker and global handler are created only when no checker exists yet.
     */
    public static void registerListener(Object object, IWebViewExtension.TTSafeBrowsingListener listener) {
        if (object == null) {
            return;
        }

        if (listeners == null) {
            synchronized (SafeBrowsingHelper.class) {
                if (listeners == null) {
                    listeners = new WeakHashMap<Object, IWebViewExtension.TTSafeBrowsingListener>();
                }
            }
        }

        listeners.put(object, listener);

        if (checker != null) {
            return;
        }

        checker = new WebViewInvocationHandler(new SccChecker());
        TTWebSdk.registerGlobalWebViewHandler(checker);
    }

    public static IWebViewExtension.TTSafeBrowsingListener getListener(Object webView) {
        return listeners == null ? null : listeners.get(webView);
    }

    /**
     * Null until the first registerListener call has created the handler.
     */
    public static SccChecker getChecker() {
        WebViewInvocationHandler handler = checker;
        return handler == null ? null : handler.checker;
    }

    /**
     * Returns true only if every gate passes, in this order: a non-empty URL, a web view that is
     * not a TT web view, a registered listener, a loaded adblock library, and the listener not
     * asking to skip.
     */
    public static boolean shouldCheck(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (TTWebSdk.isTTWebView(webView)) {
            return false;
        }

        IWebViewExtension.TTSafeBrowsingListener listener = listeners.get(webView);

        if (listener == null) {
            return false;
        }

        TTAdblockClient client = TTAdblockClient.getInstance();
        // Any status other than LOAD_SUCCESS skips the check, and the status is logged with the
        // URL.
        if (client.loadLibraryStatus != TTAdblockClient.LoadLibraryStatus.LOAD_SUCCESS) {
            Logger.error("sys allowlist not parsed, skip check, status: " + client.loadLibraryStatus + ", url: " + url);
            return false;
        }

        return !listener.shouldSkipCheck(webView, url);
    }
}
