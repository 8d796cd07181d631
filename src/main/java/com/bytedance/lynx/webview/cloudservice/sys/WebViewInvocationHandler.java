/*
 * Receives WebView events through the global handler and, for loadUrl, reload and
 * shouldOverrideUrlLoading, starts a cloud check when SafeBrowsingHelper.shouldCheck allows it. On
 * onPageStarted it takes the checker's pending result and, if it matches the page URL, notifies
 * that web view's listener. The listener gets a callback that reports a proceed action back to the
 * checker. Every branch returns null.
 */
package com.bytedance.lynx.webview.cloudservice.sys;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.lynx.webview.glue.IWebViewExtension;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

public class WebViewInvocationHandler implements InvocationHandler {
    public SccChecker checker = null;

    public WebViewInvocationHandler(SccChecker checker) {
        this.checker = checker;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] param) throws Throwable {
        // The third argument must be a map holding the event "name" and its "args" array, whose
        // first element is the web view.
        Map paramMap = (Map) param[2];
        Object[] args = (Object[]) paramMap.get("args");
        String methodName = (String) paramMap.get("name");

        if ("loadUrl".equals(methodName)) {
            WebView webView = (WebView) args[0];
            String url = (String) args[1];

            if (SafeBrowsingHelper.shouldCheck(webView, url)) {
                checker.doCheck2(url);
            }

            return null;
        } else if ("reload".equals(methodName)) {
            WebView webView = (WebView) args[0];

            // Reload has no URL argument, so the web view's current URL is checked.
            if (SafeBrowsingHelper.shouldCheck(webView, webView.getUrl())) {
                checker.doCheck2(webView.getUrl());
            }

            return null;
        } else if ("shouldOverrideUrlLoading".equals(methodName)) {
            WebView webView = (WebView) args[0];

            String url = null;

            // From API 21 the second argument is a WebResourceRequest, and before that a String;
            // if it is neither, url stays null and shouldCheck rejects it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (args[1] instanceof WebResourceRequest) {
                    WebResourceRequest request = (WebResourceRequest) args[1];
                    url = request.getUrl().toString();
                }
            } else if (args[1] instanceof String) {
                url = (String)args[1];
            }

            if (SafeBrowsingHelper.shouldCheck(webView, url)) {
                checker.doCheck2(url);
            }

            return null;
        } else if ("shouldInterceptRequest".equals(methodName)) {
            // do nothing
        } else if ("onPageStarted".equals(methodName)) {
            WebView webView = (WebView) args[0];
            String url = (String) args[1];

            IWebViewExtension.TTSafeBrowsingListener listener = SafeBrowsingHelper.getListener(webView);

            if (listener == null) {
                return null;
            }

            // Taking the result clears it even when it does not match, so a stale result is not
            // offered to a later page.
            SccResult result = checker.takePendingResult();
            if (checker.matchesUrl(url, result)) {
                listener.onSDKSafeBrowsingHit(webView, url, result, action -> handleProceed(url, action));
            }
        }

        return null;
    }

    /**
     * Only "safebrowsing_proceed" is reported; any other action is ignored.
     */
    private void handleProceed(String url, String action) {
        if (action.equals("safebrowsing_proceed")) {
            checker.reportProceed(url);
        }
    }
}
