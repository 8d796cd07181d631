/*
 * Declares a WebView engine service: init with a Context, toggling, warm-up, binding extensions to
 * a WebView, user-agent and version queries, and storage clearing reported through a callback.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.ttwebview;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import kotlin.Metadata;

@Metadata
public interface ITTWebViewService {
    void bindTTWebViewExtensions(WebView webView);

    void clearStorage(ValueCallback<Boolean> valueCallback);

    String getTTWebViewUA();

    String getTTWebViewVersion();

    void init(Context context);

    boolean isTTWebViewUsing();

    void setTTWebViewEnable(boolean enable);

    void warmUp();
}
