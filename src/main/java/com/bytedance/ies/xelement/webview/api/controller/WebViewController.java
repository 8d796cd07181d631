/*
 * Declares what a WebView wrapper offers: access to the underlying WebView, page loading, script
 * evaluation with a result callback, event pushing, error reporting through a
 * WebViewErrorListener, and pause, resume and destroy lifecycle signals.
 */
package com.bytedance.ies.xelement.webview.api.controller;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.HashMap;

import kotlin.Metadata;

@Metadata
public interface WebViewController {

    /**
     * 返回视图
     */
    WebView getWebView();

    /**
     * 加载 url
     */
    void loadUrl(String url);

    /**
     * 执行js
     */
    void evaluateJs(String script, ValueCallback<String> callback);

    /**
     * 发送事件
     */
    void sendEvent(HashMap<String, Object> hashMap);

    /**
     * 设置错误监听器
     */
    void setErrorListener(WebViewErrorListener listener);

    /**
     * 暂停通知
     */
    void onPause();

    /**
     * 恢复通知
     */
    void onResume();

    /**
     * 销毁通知
     */
    void destroy();
}
