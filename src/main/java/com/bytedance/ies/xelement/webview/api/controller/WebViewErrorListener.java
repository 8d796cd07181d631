/*
 * Failure callbacks for a WebViewController: a plain message, a page error with its URL, or a
 * resource error with the request and error objects.
 */
package com.bytedance.ies.xelement.webview.api.controller;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import kotlin.Metadata;

@Metadata
public interface WebViewErrorListener {
    void onError(String message);

    void onPageError(WebView webView, String url);

    void onReceivedError(WebView webView, WebResourceRequest request,
                         WebResourceError error);
}
