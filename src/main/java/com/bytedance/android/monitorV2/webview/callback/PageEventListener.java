/*
 * Callback interface that delivers page events as a WebView plus type and data strings.
 */
package com.bytedance.android.monitorV2.webview.callback;

import android.webkit.WebView;

public interface PageEventListener {
    /**
     * 页面各种事件通知
     */
    void onPageEvent(WebView webView, String type, String data);
}
