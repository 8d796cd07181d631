/*
 * Minimal WebView abstraction for loading pages, running scripts and exposing objects.
 */
package com.bytedance.sdk.bridge.js.webview;

import android.app.Activity;

public interface IWebView {

    void loadUrl(String url);

    void evaluateJavascript(String script, Object callback);

    void addJavascriptInterface(Object object, String name);

    String getUrl();

    Activity getActivity();
}
