/*
 * Callback contract for basic WebViewClient and WebChromeClient events. It covers load progress,
 * main-frame and resource errors, resource responses and info, URL and title changes, and the page
 * lifecycle from start to finish, visibility and render loss. Most callbacks pass the affected
 * WebView to the implementer.
 */
package com.bytedance.android.monitorV2.webview.callback;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.android.monitorV2.entity.ResourceInfo2;

/**
 * java 层 WebViewClient，WebChromeClient的基础事件
 */
public interface WebViewStateListener {

    void onProgress(WebView webView, int newProgress);

    /**
     * Error form that carries an int code, a description and the failing URL, alongside the
     * request-based onResourceError.
     */
    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    /**
     * Webview 资源请求失败
     * */
    void onResourceError(WebView webView, WebResourceRequest request, WebResourceError webResourceError);

    /**
     * Webview 资源api 状态码信息
     */
    void onResourceResponse(WebView webView, WebResourceRequest request, WebResourceResponse response);

    /**
     * webview 资源请求的信息
     */
    void onResourceInfo(WebView webView, ResourceInfo2 resourceInfo);

    void onPageUrl(WebView webView, String url);

    void onPageStarted(WebView webView);

    void onUrlChanged(WebView webView, String url);

    void onPageFinished(WebView webView);

    void onTitleReceived(WebView webView, String title);

    void onPageVisible(WebView webView);

    void onRenderGone(WebView webView);

    @Deprecated
    void onLegacyEvent(WebView webView);

}
