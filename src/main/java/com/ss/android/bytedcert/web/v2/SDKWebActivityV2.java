/*
 * Hosts a CertFlow web page inside a WebView and reports load progress and load errors back to
 * that flow. initFlow checks the callback, inflates the layout, reads the "web_url" extra and
 * calls setupWebView. setupWebView configures the WebView, creates a WebController, installs an
 * anonymous WebViewClient and starts the first load. The flow, webUrl, webView and webController
 * fields are shared between the client callbacks and the lifecycle methods, which forward results,
 * back presses and destruction to the controller. When Stark is enabled, the static helpers route
 * set-client, load and destroy calls through WebViewMonitor before acting on the view.
 */
package com.ss.android.bytedcert.web.v2;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.stark.framework.Stark;
import com.bytedance.ies.stark.framework.XDBLog;
import com.bytedance.ies.stark.util.XLog;
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.config.ThemeConfig;
import com.ss.android.bytedcert.base.BytedCertSdkAbsActivity;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.web.HostWhitelist;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.CertHttpClient;
import com.ss.android.cert.manager.constants.UrlConstant;
import com.ss.android.cert.manager.constants.CertConstants;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SDKWebActivityV2 extends BytedCertSdkAbsActivity {
    /**
     * Passed to PatchProxy.proxy at the top of every method. When the result reports isSupported,
     * the method returns at once, with result.result where a value is expected, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from the "web_url" extra in initFlow. It is both the first URL loaded and the reference
     * that isSameUrlPage compares finished and failing pages against.
     */
    private String webUrl;
    /**
     * Set only when initFlow receives a CertFlow. The client callbacks dereference it without a
     * null check, so they rely on initFlow having got past its type check.
     */
    private CertFlow flow;
    /**
     * Starts as DEFAULT_ERROR and is replaced by WEB_LOAD_ERROR only when the load-error dialog is
     * dismissed, just before finish.
     */
    private Pair<Integer, String> errorInfo = CertConstants.ErrorConstants.DEFAULT_ERROR;
    /**
     * setupWebView looks the view up and applies settings only while this is null, so later setup
     * calls keep the first configuration. onDestroy sets it back to null.
     */
    private WebView webView = null;
    private WebController webController = null;

    @Override
    public void initFlow(JsCallback clientCallback, ThemeConfig themeConfig) {
        // Order matters here: flow must be set before setupWebView, because the WebController
        // receives it and timestamps are recorded on it. webUrl must also be read first, because
        // whitelisting and loading both use it.
        if (PatchProxy.proxy(new Object[]{clientCallback, themeConfig}, this, changeQuickRedirect, false, 12586).isSupported) {
            return;
        }
        // Any other callback type finishes the activity without a content view and leaves flow
        // null, so no WebView is ever set up.
        if (!(clientCallback instanceof CertFlow)) {
            finish();
            CertLogger.error("bytedcert", "SDKWebActivityV2 finish:flow error");
            return;
        }
        this.flow = (CertFlow) clientCallback;
        setContentView(R.layout.byted_activity_web);
        ((LinearLayout) findViewById(R.id.web_activity_web_container)).setBackgroundColor(themeConfig.getScreenColor());
        // If the extra is missing this is null. isSameUrlPage then always returns false, because
        // new URL(null) throws and the exception is caught.
        webUrl = getIntent().getStringExtra("web_url");
        setupWebView(themeConfig);
    }

    private void setupWebView(ThemeConfig themeConfig2) {
        if (PatchProxy.proxy(new Object[]{themeConfig2}, this, changeQuickRedirect, false, 12582).isSupported) {
            return;
        }
        if (webView == null) {
            webView = (WebView) findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            // JavaScript and DOM storage are enabled for the page, while file access and password
            // saving are turned off.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setSavePassword(false);
            String userAgentString = webSettings.getUserAgentString();
            // The theme is exposed in the user agent by appending a suffix. For example,
            // "Mozilla/5.0 …" becomes "Mozilla/5.0 … AppTheme/dark" when isWebThemeMode is true
            // and "… AppTheme/light" otherwise.
            if (themeConfig2.isWebThemeMode()) {
                userAgentString = userAgentString + " AppTheme/dark";
            } else {
                userAgentString = userAgentString + " AppTheme/light";
            }
            webSettings.setUserAgentString(userAgentString);
        }
        // The host of webUrl is registered with HostWhitelist before the controller is initialised
        // and before any load starts.
        HostWhitelist.addHostFromUrl(webUrl);
        if (webController == null) {
            // The controller is created once and reused, but init runs on every setupWebView call.
            webController = new WebController(this, webView, flow);
        }
        webController.init();
        // The WebView is made transparent so the container's screen colour, set in initFlow, shows
        // through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        setWebViewClientSafe(webView, new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 12567).isSupported) {
                    return;
                }
                CertLogger.info("bytedcert", "webview onPageFinished");
                if (isSameUrlPage(webUrl, url)) {
                    if (!flow.getParams().flowTimestamps.containsKey("webview_did_load")) {
                        flow.recordTimestamp("webview_did_load", "full_flow_timestamp");
                    }
                }
                super.onPageFinished(webView, url);
                // The controller is told about the finished page after the default handling, for
                // every page, matching or not.
                webController.onPageFinished();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, 12566).isSupported) {
                    return;
                }
                CertLogger.info("bytedcert", "webview onPageStarted");
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onLoadResource(WebView wv, String url) {
                if (PatchProxy.proxy(new Object[]{wv, url}, this, changeQuickRedirect, false, 12569).isSupported) {
                    return;
                }
                CertLogger.info("bytedcert", "load web resource:" + url);
                super.onLoadResource(wv, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{wv, url}, this, changeQuickRedirect, false, 12575);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Both overloads share interceptTestEnvUrl. Returning true tells WebView not to
                // continue the navigation itself, because it has already been reloaded.
                if (interceptTestEnvUrl(wv, url, null)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(wv, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, webResourceRequest}, this, changeQuickRedirect, false, 12568);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                String url = webResourceRequest.getUrl().toString();
                // This overload hands the request's own headers to buildHeaders, whereas the
                // String overload passes null.
                Map<String, String> headersMap = webResourceRequest.getRequestHeaders();
                if (interceptTestEnvUrl(webView, url, headersMap)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            // In PPE/BOE environments every navigation is reloaded with the environment headers
            private boolean interceptTestEnvUrl(WebView wv, String url, Map<String, String> headers) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{wv, url, headers}, this, changeQuickRedirect, false, 12574);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (UrlConstant.getEnvType() == UrlConstant.EnvType.PPE || UrlConstant.getEnvType() == UrlConstant.EnvType.BOE) {
                    // loadWithHeaders starts a fresh load of the same URL, and the outer
                    // shouldOverrideUrlLoading then returns true.
                    loadWithHeaders(wv, url, CertHttpClient.buildHeaders(headers));
                    return true;
                }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 12572);
                if (result.isSupported) {
                    return (WebResourceResponse) result.result;
                }
                if (UrlConstant.getEnvType() == UrlConstant.EnvType.PPE || UrlConstant.getEnvType() == UrlConstant.EnvType.BOE) {
                    CertHttpClient.buildHeaders(request.getRequestHeaders());
                }

                WebResourceResponse res = super.shouldInterceptRequest(view, request);
                // A null response (the WebView fetches the resource itself) or any status other
                // than 200 is logged. The response is returned unchanged either way.
                if (res == null || res.getStatusCode() != 200) {
                    CertLogger.error("bytedcert", "web resource failed:" + res + ";url:" + request.getUrl());
                }
                return res;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, final String failingUrl) {
                if (PatchProxy.proxy(new Object[]{webView, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 12570).isSupported) {
                    return;
                }
                // Only a failure of the main page, with the same host and path as webUrl, shows
                // the dialog. Errors for other URLs just fall through to the default handling.
                if (isSameUrlPage(failingUrl, webUrl)) {
                    // The dialog is built and shown on the UI thread.
                    runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12565).isSupported) {
                                return;
                            }
                            CommonDialog commonDialog = new CommonDialog(SDKWebActivityV2.this);
                            commonDialog.setMessage(CertConstants.ErrorConstants.WEB_LOAD_ERROR.second);
                            // With no cancel text and setCancelable(false), the dialog can't be
                            // dismissed by back or an outside touch, only through its confirm
                            // button.
                            commonDialog.setCancelText(null);
                            commonDialog.setConfirmText(SDKWebActivityV2.this.getString(android.R.string.ok));
                            commonDialog.setCancelable(false);
                            commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 12564).isSupported) {
                                        return;
                                    }
                                    // errorInfo is set before finish so the activity ends carrying
                                    // WEB_LOAD_ERROR rather than the default.
                                    SDKWebActivityV2.this.errorInfo = CertConstants.ErrorConstants.WEB_LOAD_ERROR;
                                    SDKWebActivityV2.this.finish();
                                }
                            });
                            commonDialog.show();
                        }
                    });
                }
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            // Compares only host and path, case-sensitively, through TextUtils.equals. Any parse
            // failure returns false, for example a null argument or "about:blank", which
            // java.net.URL rejects as an unknown protocol.
            private boolean isSameUrlPage(String url1, String url2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{url1, url2}, this, changeQuickRedirect, false, 12573);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                try {
                    URL urlObj1 = new URL(url1);
                    URL urlObj2 = new URL(url2);
                    return TextUtils.equals(urlObj1.getHost(), urlObj2.getHost()) && TextUtils.equals(urlObj1.getPath(), urlObj2.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            // Same behaviour as loadUrlWithHeadersSafe: under Stark, a null header map becomes an
            // empty one and the URL may be rewritten by emitLoadUrl.
            public static void loadWithHeaders(WebView view, String url, Map headers) {
                if (PatchProxy.proxy(new Object[]{view, url, headers}, null, changeQuickRedirect, true, 12571).isSupported) {
                    return;
                }
                if (Stark.INSTANCE.isStarkEnabled() && !WebViewMonitor.INSTANCE.ignoreDebug(view)) {
                    XLog.d("dev_user", "loadUrlWithHeaders: " + url);
                    if (headers == null) {
                        headers = new HashMap<>();
                    }
                    url = WebViewMonitor.INSTANCE.emitLoadUrl(view, url, headers);
                }
                view.loadUrl(url, headers);
            }
        });
        // In PPE and BOE the first load carries headers built from nothing; other environments do
        // a plain load.
        if (UrlConstant.getEnvType() == UrlConstant.EnvType.PPE || UrlConstant.getEnvType() == UrlConstant.EnvType.BOE) {
            loadUrlWithHeadersSafe(webView, webUrl, CertHttpClient.buildHeaders((Map<String, String>) null));
        } else {
            loadUrlSafe(webView, webUrl);
        }
        // "webview_start_load" is recorded right after the load is issued, on every setupWebView
        // call.
        flow.recordTimestamp("webview_start_load", "full_flow_timestamp");
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns false without consulting PatchProxy, so the base activity's status bar handling
        // is switched off for this screen.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, 12583).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // The controller is null when initFlow finished early, so forwarding is skipped then.
        WebController webController2 = this.webController;
        if (webController2 != null) {
            webController2.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12584).isSupported) {
            return;
        }
        // The controller is destroyed first. Clearing both clients stops further callbacks
        // reaching this activity, and the view is detached before being destroyed.
        super.onDestroy();
        WebController webController2 = this.webController;
        if (webController2 != null) {
            webController2.onDestroy();
        }
        if (this.webView != null) {
            this.webView.setWebChromeClient(null);
            setWebViewClientSafe(this.webView, null);
            ViewParent parent = this.webView.getParent();
            // destroyWebViewSafe runs only when the parent is a ViewGroup, and anything it throws
            // is swallowed. The field is nulled in every case.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.webView);
                try {
                    SDKWebActivityV2.destroyWebViewSafe(this.webView);
                } catch (Throwable unused) {
                }
            }
            this.webView = null;
        }
    }

    /**
     * Gives the static dispatchPreDraw a way to run the superclass onStop, since a static method
     * can't call super itself.
     */
    public void callSuperOnStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12578).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12576).isSupported) {
            return;
        }
        // super.onStop is not called here directly. dispatchPreDraw calls it through
        // callSuperOnStop before dispatching pre-draw.
        dispatchPreDraw(this);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12581).isSupported) {
            return;
        }
        WebController webController2 = this.webController;
        // Back goes to the controller first. The default behaviour runs only when there is no
        // controller or it returns false.
        if (webController2 == null || !webController2.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public static void dispatchPreDraw(SDKWebActivityV2 activityV2) {
        if (PatchProxy.proxy(new Object[]{activityV2}, null, changeQuickRedirect, true, 12585).isSupported) {
            return;
        }
        // The superclass onStop always runs first, whatever happens after.
        activityV2.callSuperOnStop();
        // Pre-draw is dispatched on the decor view only when EnterTransitionCrashOptimizer has a
        // context and the API level is at least 21. Any throwable is swallowed.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activityV2.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable unused) {
                }
            }
        }
    }

    public static void setWebViewClientSafe(WebView view, WebViewClient client) {
        if (PatchProxy.proxy(new Object[]{view, client}, null, changeQuickRedirect, true, 12579).isSupported) {
            return;
        }
        // With Stark enabled, WebViewMonitor may return a different client, and that one is
        // installed instead. onDestroy passes null through this path too.
        if (Stark.INSTANCE.isStarkEnabled()) {
            client = WebViewMonitor.INSTANCE.setWebViewClient(view, client);
            XDBLog.d("webview", "proxy webclient:" + client);
        }
        view.setWebViewClient(client);
    }

    public static void loadUrlSafe(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, null, changeQuickRedirect, true, 12580).isSupported) {
            return;
        }
        // Under Stark, emitLoadUrl may rewrite the URL and fill the header map. The header
        // overload is used only if at least one header was added; otherwise the plain loadUrl
        // runs.
        if (Stark.INSTANCE.isStarkEnabled() && !WebViewMonitor.INSTANCE.ignoreDebug(view)) {
            XLog.d("dev_user", "loadUrl: " + url);
            Map<String, String> headers = new HashMap<>();
            url = WebViewMonitor.INSTANCE.emitLoadUrl(view, url, headers);
            if (headers.size() > 0) {
                view.loadUrl(url, headers);
                return;
            }
        }
        view.loadUrl(url);
    }

    public static void loadUrlWithHeadersSafe(WebView view, String url, Map headers) {
        if (PatchProxy.proxy(new Object[]{view, url, headers}, null, changeQuickRedirect, true, 12577).isSupported) {
            return;
        }
        if (Stark.INSTANCE.isStarkEnabled() && !WebViewMonitor.INSTANCE.ignoreDebug(view)) {
            XLog.d("dev_user", "loadUrlWithHeaders: " + url);
            // The null map is replaced only on the Stark path. Outside it, headers go to loadUrl
            // exactly as given.
            if (headers == null) {
                headers = new HashMap<>();
            }
            url = WebViewMonitor.INSTANCE.emitLoadUrl(view, url, headers);
        }
        view.loadUrl(url, headers);
    }

    public static void destroyWebViewSafe(WebView view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 12587).isSupported) {
            return;
        }
        // The monitor is told about destruction before view.destroy runs.
        if (Stark.INSTANCE.isStarkEnabled() && !WebViewMonitor.INSTANCE.ignoreDebug(view)) {
            WebViewMonitor.INSTANCE.emitDestroy(view);
        }
        view.destroy();
    }
}
