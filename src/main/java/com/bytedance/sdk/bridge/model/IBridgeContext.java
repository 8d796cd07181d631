/*
 * Gives a bridge call its host activity, both web view forms, and a way to return a BridgeResult.
 */
package com.bytedance.sdk.bridge.model;

import android.app.Activity;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.webview.IWebView;

import kotlin.Metadata;

@Metadata
public interface IBridgeContext {
    Activity getActivity();

    IWebView getIWebView();

    WebView getWebView();

    void callback(BridgeResult bridgeResult);
}
