/*
 * Hooks WebView methods so that, when Stark is enabled, the WebView's client is swapped for the
 * one WebViewMonitor returns, and loadUrl and destroy are reported to WebViewMonitor first. Each
 * hook reads the hooked WebView through This.get() and then proceeds with Origin. The getter
 * unwraps WebViewClientWrapper, so callers get back the client they set. WebViews for which
 * ignoreDebug is true, or any call made while Stark is off, pass straight through.
 */
package com.bytedance.stark.plugin.hybrid.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.ies.stark.framework.Stark;
import com.bytedance.ies.stark.framework.XDBLog;
import com.bytedance.ies.stark.util.XLog;

import java.util.HashMap;
import java.util.Map;

import me.ele.lancet.base.Origin;
import me.ele.lancet.base.This;

public class WebViewLancet {

    /**
     * Runs before the hooked call, and the parameter is reassigned before Origin.callVoid
     * proceeds, so the WebView is given the monitor's client, possibly a WebViewClientWrapper, in
     * place of the caller's.
     */
    public void setWebViewClient(WebViewClient webViewClient) {
        if (Stark.INSTANCE.isStarkEnabled()) {
            webViewClient = WebViewMonitor.INSTANCE.setWebViewClient((WebView) This.get(), webViewClient);
            XDBLog.d("webview", "proxy webclient:" + webViewClient);
        }
        Origin.callVoid();
    }

    /**
     * Runs after the hooked call. When a wrapper was set and the target's mMyWebViewClient field
     * is non-null, that field is overwritten with the wrapper's inner client. Reflection failures
     * are only logged, so the set still counts as done.
     */
    public void setWebViewClientInsert(WebViewClient webViewClient) {
        Origin.callVoid();
        if (Stark.INSTANCE.isStarkEnabled()) {
            try {
                if (webViewClient instanceof WebViewClientWrapper && This.getField("mMyWebViewClient") != null) {
                    This.putField(((WebViewClientWrapper) webViewClient).getClient(), "mMyWebViewClient");
                }
            } catch (Throwable tr) {
                XDBLog.e("webview", tr, null);
            }
        }
    }

    /**
     * Unwrapping keeps the monitoring wrapper hidden. For example, a caller that set client C and
     * got back the wrapper would no longer see C.
     */
    public WebViewClient getWebViewClient() {
        WebViewClient webViewClient = (WebViewClient) Origin.call();
        if (Stark.INSTANCE.isStarkEnabled() && (webViewClient instanceof WebViewClientWrapper)) {
            webViewClient = ((WebViewClientWrapper) webViewClient).getClient();
        }
        return webViewClient;
    }

    public void loadUrl(String url) {
        if (!Stark.INSTANCE.isStarkEnabled() || WebViewMonitor.INSTANCE.ignoreDebug(This.get())) {
            Origin.callVoid();
            return;
        }

        XLog.d("chenbo", "loadUrl: " + url);

        // emitLoadUrl may rewrite the URL and fill this map. If it adds any header, the
        // two-argument loadUrl is called on the WebView instead, so the headers travel with the
        // request. Otherwise the hooked call proceeds with the possibly rewritten url.
        Map<String, String> headers = new HashMap<>();
        url = WebViewMonitor.INSTANCE.emitLoadUrl((WebView) This.get(), url, headers);

        if (headers.size() > 0) {
            ((WebView) This.get()).loadUrl(url, headers);
        } else {
            Origin.callVoid();
        }
    }

    public void loadUrl(String url, final Map<String, String> additionalHttpHeaders) {
        if (!Stark.INSTANCE.isStarkEnabled() || WebViewMonitor.INSTANCE.ignoreDebug(This.get())) {
            Origin.callVoid();
            return;
        }

        XLog.d("chenbo", "loadUrlWithHeaders: " + url);

        // A null header map is replaced by an empty one only for the monitor. The hooked call
        // still gets the caller's map, which the monitor may have filled when it was non-null.
        url = WebViewMonitor.INSTANCE.emitLoadUrl(
                (WebView) This.get(),
                url,
                additionalHttpHeaders == null ? new HashMap<String, String>() : additionalHttpHeaders
        );
        Origin.callVoid();
    }

    public void destroy() {
        if (!Stark.INSTANCE.isStarkEnabled() || WebViewMonitor.INSTANCE.ignoreDebug(This.get())) {
            Origin.callVoid();
            return;
        }

        WebViewMonitor.INSTANCE.emitDestroy((WebView) This.get());
        Origin.callVoid();
    }

    /**
     * Takes the WebView as an argument instead of through This, and always ends in
     * webView.loadUrl(url, headers). When monitoring is on, it passes an empty map instead of
     * null.
     */
    public static void invokeLoadUrl(WebView webView, String url, Map<String, String> additionalHttpHeaders) {
        if (!Stark.INSTANCE.isStarkEnabled() || WebViewMonitor.INSTANCE.ignoreDebug(webView)) {
            webView.loadUrl(url, additionalHttpHeaders);
            return;
        }

        XLog.d("chenbo", "loadUrlWithHeaders: " + url);

        Map<String, String> headers = additionalHttpHeaders;
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        url = WebViewMonitor.INSTANCE.emitLoadUrl((WebView) webView, url, headers);
        webView.loadUrl(url, headers);
    }
}
