/*
 * Declares empty callbacks for WebView events: client setup, loading, destroy, attach, page start
 * and finish, request interception, URL override, and HTTP and SSL errors. None of them does
 * anything here. Values a listener could change are passed as ObjectWrapper holders, so an
 * override can replace the client, the URL, the intercepted response or the override flag in place
 * rather than return it.
 */
package com.bytedance.stark.plugin.hybrid.webview;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.ies.stark.util.ObjectWrapper;

import java.util.Map;

public class WebViewLancetClient {

    public void setWebViewClient(WebView webView, ObjectWrapper<WebViewClient> wrapper) {

    }

    public void loadUrl(WebView webView, ObjectWrapper<String> url, Map<String, String> additionalHttpHeaders) {

    }

    public void destroy(WebView webView) {

    }

    public void onAttachedView(WebView webView) {

    }

    public void onPageStarted(WebView webView, String s) {
    }

    public void onPageFinished(WebView webView, String url) {
    }

    /**
     * Both shouldInterceptRequest forms carry the response in a holder. A subclass that supplies a
     * WebResourceResponse sets it in the wrapper, since the method returns void.
     */
    public void shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, ObjectWrapper<WebResourceResponse> wrapper) {

    }

    public void shouldInterceptRequest(WebView webView, String url, ObjectWrapper<WebResourceResponse> wrapper) {

    }

    /**
     * The Boolean holder lets an override decide whether the URL load is taken over, matching the
     * two shouldOverrideUrlLoading forms of WebViewClient.
     */
    public void shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest, ObjectWrapper<Boolean> wrapper) {

    }

    public void shouldOverrideUrlLoading(WebView view, String url, ObjectWrapper<Boolean> wrapper) {

    }

    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {

    }

    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {

    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

    }

}
