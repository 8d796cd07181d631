// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.glue;

public interface IWebViewExtension {
    /** Page timing points the engine reports. */
    interface PerformanceTimingListener {
        void onDOMContentLoaded();
        void onFirstMeaningfulPaint();
        void onFirstContentfulPaint();
        void onCustomTagNotify(String tag);
        void onReceivedResponse(String url);
        void onReceivedSpecialEvent(String event);
        void onFirstScreenPaint();
        void onNetFinish();
        void onBodyParsing();
        void onFirstImagePaint();
        void onJSError(String error);
        void onIframeLoaded(String url);
    }

    /** Resources the engine preloads; the system WebView preloads none, so it is never called. */
    abstract class PredictorEventListener {
        public void onResourceLoaded(android.webkit.WebView view, String result) {
        }
    }

    /** Told about pages the safe-browsing check flags; it may skip the check for a url. */
    interface TTSafeBrowsingListener {
        boolean shouldSkipCheck(android.webkit.WebView view, String url);

        /** The callback hears the action the user took ("safebrowsing_proceed" to go on). */
        void onSDKSafeBrowsingHit(android.webkit.WebView view, String url, Object result,
                android.webkit.ValueCallback<String> callback);
    }
}
