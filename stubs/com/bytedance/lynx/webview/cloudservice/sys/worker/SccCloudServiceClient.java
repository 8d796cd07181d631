// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.cloudservice.sys.worker;

import android.webkit.WebResourceResponse;

import org.json.JSONObject;

/**
 * The engine's cloud URL-check client. Its service lives in the absent kernel: it checks nothing,
 * allows no domain by itself, sends no request (null) and intercepts nothing.
 */
public class SccCloudServiceClient {
    public void init() {
    }

    public boolean isChecking(String url) { return false; }

    public boolean isAllowDomain(String url) { return false; }

    public JSONObject send(String url) { return null; }

    public WebResourceResponse interceptRequest(String url) { return null; }

    public void proceed(String url) {
    }
}
