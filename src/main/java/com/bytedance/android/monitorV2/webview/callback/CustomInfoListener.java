/*
 * Callback interface through which a WebView and its CustomInfo are delivered to an implementer.
 */
package com.bytedance.android.monitorV2.webview.callback;

import android.webkit.WebView;

import com.bytedance.android.monitorV2.entity.CustomInfo;

/**
 * {@link CustomInfo} listener
 */
public interface CustomInfoListener {
    void onCustomInfo(WebView webView, CustomInfo customInfo);
}
