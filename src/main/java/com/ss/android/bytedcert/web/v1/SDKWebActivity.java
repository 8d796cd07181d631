/*
 * Shows the certification H5 page in a plain WebView for a CertFlow and turns the way the page
 * ends into a flow result. initFlow checks the flow, registers for EventReporter events, inflates
 * the layout and calls initWebView. initWebView configures the view, whitelists the page host,
 * sets up a WebViewHelper and a client, then loads web_url. While the page runs, the client
 * records load timestamps, reloads navigations with built headers in the PPE and BOE environments,
 * and shows a blocking dialog when the main page fails. onDestroy reports a result to the flow
 * unless the helper already did, then tears the WebView down.
 */
package com.ss.android.bytedcert.web.v1;

import android.app.Activity;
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
import com.ss.android.bytedcert.utils.EventReporter;
import com.ss.android.bytedcert.web.HostWhitelist;
import com.ss.android.cert.manager.model.CertResult;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.constants.UrlConstant;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.CertHttpClient;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SDKWebActivity extends BytedCertSdkAbsActivity
    implements EventReporter.EventListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Starts as the default web error and changes only when the main page fails to load. onDestroy
   * uses it when the helper has no result of its own.
   */
  private Pair<Integer, String> errorInfo = CertConstants.ErrorConstants.DEFAULT_WEB_ERROR;
  private String webUrl;
  /**
   * Flow id that close_h5 event data is compared against, so only an event for this flow closes
   * the page.
   */
  private String flowUrl;
  private CertFlow flow;
  private WebView webView = null;
  private WebViewHelper webViewHelper = null;
  /**
   * When true, back presses go to the helper instead of closing the activity. It is set from
   * outside through setInterceptBack.
   */
  private boolean interceptBack = false;

  @Override
  public void initFlow(JsCallback flow, ThemeConfig themeConfig) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { flow, themeConfig },
        this,
        changeQuickRedirect,
        false,
                12502);
    if (proxyResult.isSupported) {
      return;
    }
    if (!(flow instanceof CertFlow)) {
      finish();
      CertLogger.error("bytedcert", "SDKWebActivity finish:flow error");
      return;
    }
    this.flow = (CertFlow) flow;
    // Paired with the unregister call in onDestroy.
    EventReporter.register(this);

    setContentView(R.layout.byted_activity_web);

    LinearLayout containerLayout = findViewById(R.id.web_activity_web_container);
    containerLayout.setBackgroundColor(themeConfig.getScreenColor());

    webUrl = getIntent().getStringExtra("web_url");
    flowUrl = this.flow.getParams().flowId;
    initWebView(themeConfig);
  }

  private void initWebView(ThemeConfig themeConfig) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { themeConfig },
            this,
            changeQuickRedirect,
            false,
            12496);
    if (proxyResult.isSupported) {
      return;
    }
    // Settings are applied only when the view is first found. A later call reuses the view, so the
    // user agent never gains a second theme suffix.
    if (webView == null) {
      webView = this.findViewById(R.id.webview);

      WebSettings webSetting = webView.getSettings();
      webSetting.setJavaScriptEnabled(true);
      webSetting.setDomStorageEnabled(true);
      webSetting.setAllowFileAccess(false);
      webSetting.setSavePassword(false);
      String oldUa = webSetting.getUserAgentString();
      // The theme is appended to the existing user agent. For example, a UA X becomes X
      // AppTheme/dark when web theme mode is on and X AppTheme/light otherwise.
      webSetting.setUserAgentString(oldUa + (themeConfig.isWebThemeMode() ? " AppTheme/dark" : " AppTheme/light"));
    }

    // Whitelisting the page's own host lets the bridge filter accept it and its subdomains. A null
    // or hostless web_url adds nothing.
    HostWhitelist.addHostFromUrl(webUrl);

    if (webViewHelper == null) {
      webViewHelper = new WebViewHelper(this, webView, flow);
    }
    // init runs on every call, even when the helper already existed.
    webViewHelper.init();

    webView.setBackgroundColor(Color.TRANSPARENT);
    // Both the background color and its drawable alpha are cleared, so the container color set in
    // initFlow shows through the page.
    webView.getBackground().setAlpha(0);
    setWebViewClient(webView, new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { view, url, favicon },
                this,
                changeQuickRedirect,
                false,
                12480);
        if (proxyResult.isSupported) {
          return;
        }
        CertLogger.info("bytedcert", "webview onPageStarted");
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { view, url },
                this,
                changeQuickRedirect,
                false,
                12481);
        if (proxyResult.isSupported) {
          return;
        }
        CertLogger.info("bytedcert", "webview onPageFinished");
        // Only the first finish of the main page records webview_did_load. Reloads and other pages
        // leave that first timestamp in place.
        if (isSameHostAndPath(SDKWebActivity.this.webUrl, url)) {
          if (!SDKWebActivity.this.flow.getParams().flowTimestamps.containsKey("webview_did_load")) {
            SDKWebActivity.this.flow.recordTimestamp("webview_did_load", "full_flow_timestamp");
          }
        }
        super.onPageFinished(view, url);
        // The helper is told about every finished page, not just the main one, and only after the
        // superclass handler.
        SDKWebActivity.this.webViewHelper.onPageFinished();
      }


      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { view, url },
                this,
                changeQuickRedirect,
                false,
                12489);
        if (proxyResult.isSupported) {
          return (boolean) proxyResult.result;
        }
        // Both overloads share handleDebugRedirect. In the debug environments it takes over every
        // navigation; otherwise the default WebViewClient decision applies.
        return handleDebugRedirect(view, url, null) || super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { view, request },
                this,
                changeQuickRedirect,
                false,
                12482);
        if (proxyResult.isSupported) {
          return (boolean) proxyResult.result;
        }
        // This overload also hands over the navigation's request headers, which reach
        // CertHttpClient.buildHeaders.
        return handleDebugRedirect(view, request.getUrl().toString(), request.getRequestHeaders()) || super.shouldOverrideUrlLoading(view, request);
      }

      private boolean handleDebugRedirect(WebView view, String url, Map<String, String> requestHeaders) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { view, url, requestHeaders },
                this,
                changeQuickRedirect,
                false,
                12488);
        if (proxyResult.isSupported) {
          return (boolean) proxyResult.result;
        }
        if (UrlConstant.getEnvType() != UrlConstant.EnvType.PPE && UrlConstant.getEnvType() != UrlConstant.EnvType.BOE) {
          return false;
        }
        // Returning true tells WebView the client handled the navigation, because the same URL is
        // loaded again here with the built headers.
        loadPageWithHeaders(view, url, CertHttpClient.buildHeaders(requestHeaders));
        return true;
      }

      @Override
      public void onLoadResource(WebView view, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { view, url },
                this,
                changeQuickRedirect,
                false,
                12483);
        if (proxyResult.isSupported) {
          return;
        }
        CertLogger.info("bytedcert", "load web resource:" + url);
        super.onLoadResource(view, url);
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { view, request },
                this,
                changeQuickRedirect,
                false,
                12486);
        if (proxyResult.isSupported) {
          return (WebResourceResponse) proxyResult.result;
        }

        if (UrlConstant.getEnvType() == UrlConstant.EnvType.PPE || UrlConstant.getEnvType() == UrlConstant.EnvType.BOE) {
          CertHttpClient.buildHeaders(request.getRequestHeaders());
        }

        WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
        // Logs when no response object comes back or its status is not 200. The response is
        // returned unchanged either way.
        if (webResourceResponse == null || webResourceResponse.getStatusCode() != 200) {
          CertLogger.error("bytedcert",
              "web resource failed" + ":" + webResourceResponse + ";url:" + request.getUrl());
        }
        return webResourceResponse;
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { view,
                errorCode,
                description,
                failingUrl },
                this,
                changeQuickRedirect,
                false,
                12484);
        if (proxyResult.isSupported) {
          return;
        }
        // Only a failure of the main page, matched by host and path, raises the dialog. Failed
        // subresources and other pages get default handling only.
        if (isSameHostAndPath(failingUrl, webUrl)) {
          SDKWebActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {},
                      this,
                      changeQuickRedirect,
                      false,
                      12479);
              if (proxyResult.isSupported) {
                return;
              }
              CommonDialog dialog = new CommonDialog(SDKWebActivity.this);
              dialog.setMessage(CertConstants.ErrorConstants.WEB_LOAD_ERROR.second);
              dialog.setCancelText(null);
              dialog.setConfirmText(SDKWebActivity.this.getString(android.R.string.ok));
              // The dialog cannot be cancelled. Its dismiss listener records WEB_LOAD_ERROR before
              // finishing, so onDestroy reports that error when the helper has no result.
              dialog.setCancelable(false);
              dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { dialog },
                          this,
                          changeQuickRedirect,
                          false,
                          12478);
                  if (proxyResult.isSupported) {
                    return;
                  }
                  SDKWebActivity.this.errorInfo = CertConstants.ErrorConstants.WEB_LOAD_ERROR;
                  SDKWebActivity.this.finish();
                }
              });
              dialog.show();
            }
          });
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
      }

      private boolean isSameHostAndPath(String url1, String url2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { url1, url2 },
                this,
                changeQuickRedirect,
                false,
                12487);
        if (proxyResult.isSupported) {
          return (boolean) proxyResult.result;
        }
        try {
          URL u1 = new URL(url1);
          URL u2 = new URL(url2);
          return TextUtils.equals(u1.getHost(), u2.getHost()) && TextUtils.equals(u1.getPath(), u2.getPath());
        } catch (Exception e) {
          e.printStackTrace();
        }
        return false;
      }

      private void loadPageWithHeaders(WebView view, String url, Map headers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { view, url, headers },
                null,
                changeQuickRedirect,
                true,
                12485);
        if (proxyResult.isSupported) {
          return;
        }
        // When Stark is enabled and the view is not excluded, the monitor may rewrite the URL and
        // fill in headers before the load, as in loadUrlWithHeaders.
        if (Stark.INSTANCE.isStarkEnabled() && !WebViewMonitor.INSTANCE.ignoreDebug(view)) {
          XLog.d("jdoe", "loadUrlWithHeaders: " + url);
          if (headers == null) {
            headers = new HashMap<>();
          }
          url = WebViewMonitor.INSTANCE.emitLoadUrl(view, url, headers);
        }

        view.loadUrl(url, headers);
      }

    });
    // The first load of web_url carries built headers only in PPE or BOE; elsewhere it is a plain
    // load.
    if (UrlConstant.getEnvType() == UrlConstant.EnvType.PPE || UrlConstant.getEnvType() == UrlConstant.EnvType.BOE) {
      loadUrlWithHeaders(webView, webUrl, CertHttpClient.buildHeaders((Map) null));
    } else {
      loadUrl(webView, webUrl);
    }
    // webview_start_load is recorded once the load call has been issued, not when the page
    // arrives.
    flow.recordTimestamp("webview_start_load", "full_flow_timestamp");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { requestCode,
            resultCode,
            data },
            this,
            changeQuickRedirect,
            false,
            12497);
    if (proxyResult.isSupported) {
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
    // The helper is null when initFlow returned early, so results are forwarded only after setup
    // has completed.
    if (webViewHelper != null) {
      webViewHelper.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onDestroy() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {},
            this,
            changeQuickRedirect,
            false,
            12498);
    if (proxyResult.isSupported) {
      return;
    }
    super.onDestroy();
    EventReporter.unregister(this);
    if (webViewHelper != null) {
      // A result is reported here only when the helper has not already reported one. This way,
      // leaving by back, close_h5 or the error dialog still gives the flow an outcome.
      if (!webViewHelper.hasReported()) {
        JSONObject errorInfo = webViewHelper.getResultJson();
        // With no H5 result JSON, the fallback is built from errorInfo: the default web error
        // pair, or WEB_LOAD_ERROR after a failed main page.
        if (errorInfo == null) {
          errorInfo = new JSONObject();
          try {
            errorInfo.put("error_code", this.errorInfo.first);
            errorInfo.put("error_msg", this.errorInfo.second);
          } catch (Exception ignored) {
          }
        }
        // The flow receives the JSON through handleH5Result first, then the CertResult through
        // applyResult.
        flow.handleH5Result(errorInfo);

        CertResult result = webViewHelper.getCertResult();
        // The same fallback applies to the typed result, with code and message taken from
        // errorInfo.
        if (result == null) {
          result = new CertResult();
          result.errorCode = this.errorInfo.first;
          result.errorMsg = this.errorInfo.second;
        }
        flow.applyResult(result);
      }
      webViewHelper.destroy();
      webViewHelper = null;
    }
    if (webView != null) {
      // Clients are detached first, then the view leaves its parent. Destroy is attempted only
      // when that parent is a ViewGroup, and any Throwable it throws is ignored.
      webView.setWebChromeClient(null);
      setWebViewClient(webView, null);
      ViewParent parent = webView.getParent();
      if (parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(webView);
        try {
          destroyWebView(webView);
        } catch (Throwable ignored) {
        }
      }
      webView = null;
    }
  }

  public void setInterceptBack(boolean intercept) {
    interceptBack = intercept;
  }

  @Override
  public void onBackPressed() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {},
            this,
            changeQuickRedirect,
            false,
            12495);
    if (proxyResult.isSupported) {
      return;
    }
    // While interception is on, back never closes the activity here. The helper decides, and
    // nothing happens at all if the helper is null.
    if (interceptBack) {
      if (webViewHelper != null) {
        webViewHelper.handleBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void finish() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {},
            this,
            changeQuickRedirect,
            false,
            12501);
    if (proxyResult.isSupported) {
      return;
    }
    super.finish();
  }

  @Override
  public void onEvent(EventReporter.Event event) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { event },
            this,
            changeQuickRedirect,
            false,
            12492);
    if (proxyResult.isSupported) {
      return;
    }
    // close_h5 events for other flows are ignored by comparing the event data with this flow's id.
    if (TextUtils.equals("close_h5", event.name)
        && TextUtils.equals(flowUrl, (String) event.data)) {
      finish();
    }
  }

  // Runs super.onStop() and forces a pre-draw pass when the transition crash optimizer is active.
  public static void stopAndDispatchPreDraw(SDKWebActivity context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context },
            null,
            changeQuickRedirect,
            true,
            12500);
    if (proxyResult.isSupported) {
      return;
    }
    context.superOnStop();
    // Pre-draw is dispatched only when the optimizer has a context and on API 21 or above. Any
    // failure during it is swallowed.
    if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      try {
        ((Activity) context).getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
      } catch (Throwable ignored) {}
    }
  }

  public static void setWebViewClient(WebView webview, WebViewClient client) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { webview, client },
            null,
            changeQuickRedirect,
            true,
            12493);
    if (proxyResult.isSupported) {
      return;
    }
    // With Stark enabled, the client actually installed is whatever the monitor returns for the
    // one passed in. A null client is passed along the same way to clear it.
    if (Stark.INSTANCE.isStarkEnabled()) {
      client = WebViewMonitor.INSTANCE.setWebViewClient(webview, client);
      XDBLog.d("webview", "proxy webclient:" + client);
    }
    webview.setWebViewClient(client);
  }

  public static void loadUrl(WebView webview, String url) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { webview, url },
            null,
            changeQuickRedirect,
            true,
            12503);
    if (proxyResult.isSupported) {
      return;
    }
    if (Stark.INSTANCE.isStarkEnabled() && !WebViewMonitor.INSTANCE.ignoreDebug(webview)) {
      XLog.d("jdoe", "loadUrl: " + url);
      Map<String, String> headers = new HashMap<>();
      url = WebViewMonitor.INSTANCE.emitLoadUrl(webview, url, headers);
      // Headers filled in by the monitor switch to the header-taking load. An empty map falls back
      // to the plain load below.
      if (headers.size() > 0) {
        webview.loadUrl(url, headers);
        return;
      }
    }

    webview.loadUrl(url);
  }

  public static void loadUrlWithHeaders(WebView webview, String url, Map headers) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { webview, url, headers },
            null,
            changeQuickRedirect,
            true,
            12494);
    if (proxyResult.isSupported) {
      return;
    }
    if (Stark.INSTANCE.isStarkEnabled() && !WebViewMonitor.INSTANCE.ignoreDebug(webview)) {
      XLog.d("jdoe", "loadUrlWithHeaders: " + url);
      // A null map is replaced only when the monitor runs; otherwise null goes straight to
      // WebView.loadUrl.
      if (headers == null) {
        headers = new HashMap<>();
      }
      url = WebViewMonitor.INSTANCE.emitLoadUrl(webview, url, headers);
    }

    webview.loadUrl(url, headers);
  }

  public static void destroyWebView(WebView webview) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { webview },
            null,
            changeQuickRedirect,
            true,
              12499);
    if (proxyResult.isSupported) {
      return;
    }
    // The monitor is told before destroy, while the view can still be used.
    if (Stark.INSTANCE.isStarkEnabled() && !WebViewMonitor.INSTANCE.ignoreDebug(webview)) {
      WebViewMonitor.INSTANCE.emitDestroy(webview);
    }

    webview.destroy();
  }

  @Override
  public boolean isStatusBarEnabled() {
    return false;
  }

  /**
   * Gives the static helper a way to reach the superclass onStop.
   */
  public void superOnStop() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},
            this,
            changeQuickRedirect,
            false,
            12491);
    if (proxyResult.isSupported) {
      return;
    }
    super.onStop();
  }

  @Override
  public void onStop() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12490);
    if (proxyResult.isSupported) {
      return;
    }
    // Stop goes through the helper so that the superclass stop runs before the optional pre-draw
    // dispatch.
    stopAndDispatchPreDraw(this);
  }

}
