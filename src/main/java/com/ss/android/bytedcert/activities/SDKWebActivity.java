/*
 * Hosts a WebView that runs a web-based certification flow and passes its outcome to CertManager
 * when the screen is torn down. onCreate applies the theme, reads the target URL from the intent
 * and calls setupWebView. setupWebView configures the WebView, attaches a JsBridgeController and
 * loads either CertManager's override URL or the intent URL. While pages load, the client records
 * load timestamps, adds environment headers in PPE and BOE environments, and turns a failed
 * initial page into a dialog that closes the activity. onDestroy writes a fallback error result
 * unless the bridge has already reported, then releases the bridge and the WebView.
 */
package com.ss.android.bytedcert.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.bridge.JsBridgeController;
import com.ss.android.bytedcert.bridge.WebUrlRecorder;
import com.ss.android.bytedcert.config.ThemeConfig;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.manager.CertManager;
import com.ss.android.bytedcert.model.CertFlowInfo;
import com.ss.android.bytedcert.utils.StatusBarUtils;
import com.ss.android.cert.manager.constants.ErrorConstants;
import com.ss.android.cert.manager.constants.UrlConstant;
import com.ss.android.cert.manager.net.header.EnvHeaderUtils;
import com.ss.android.cert.manager.result.CertResult;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class SDKWebActivity extends AppCompatActivity {

  private String webUrl;
  private CertManager manager;
  /**
   * Starts as the default error and changes only to PAGE_LOAD_ERROR when the load-failure dialog
   * is dismissed. onDestroy reports it only if the bridge has not reported its own result.
   */
  private Pair<Integer, String> errorInfo = ErrorConstants.ErrorCode.DEFAULT_ERROR;
  private WebView webView = null;
  private JsBridgeController webController = null;
  /**
   * When true, back presses go to the bridge instead of closing the activity. It is set from
   * outside through setInterceptBack.
   */
  private boolean interceptBack = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A recreated instance closes at once instead of restarting the flow. webController is never
    // created on this path, so onDestroy reports nothing, but finish() still notifies CertManager.
    if (savedInstanceState != null) {
      finish();
      return;
    }

    CertManager.getInstance().setInWebFlow(true);

    setContentView(R.layout.byted_activity_web);

    LinearLayout linearLayout = findViewById(R.id.web_activity_web_container);
    ThemeConfig config = CertManager.getInstance().getThemeConfig();
    StatusBarUtils.setStatusBarColor(this, config.getBackgroundColor());
    StatusBarUtils.setStatusBarTextStyle(this, config.getStatusBarTextStyle());
    linearLayout.setBackgroundColor(config.getBackgroundColor());

    loadUrlFromIntent(getIntent());

    // manager must be assigned before setupWebView, which calls manager.hasOverrideUrl().
    manager = CertManager.getInstance();
    setupWebView();
  }

  private void loadUrlFromIntent(Intent intent) {
    webUrl = intent.getStringExtra("web_url");
  }

  void setupWebView() {
    // The null guards keep a repeated call from reconfiguring settings or appending a second theme
    // tag to the user agent. Each call still re-inits the bridge, installs a new client and
    // reloads the page.
    if (webView == null) {
      webView = findViewById(R.id.webview);
      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setDomStorageEnabled(true);
      webSettings.setAllowFileAccess(false);
      webSettings.setSavePassword(false);

      ThemeConfig config = CertManager.getInstance().getThemeConfig();
      String oldUA = webSettings.getUserAgentString();
      // For example, "Mozilla/5.0 (Linux)" becomes "Mozilla/5.0 (Linux) AppTheme/light" when web
      // theme mode is off.
      String newUA = (config.isWebThemeMode() ? oldUA + " AppTheme/dark" : oldUA + " AppTheme/light");
      webSettings.setUserAgentString(newUA);
    }

    // An override URL set on CertManager takes precedence over the intent URL. The chosen value is
    // captured here for the client's URL comparisons.
    final String initialUrl = (manager.hasOverrideUrl() ? manager.getOverrideUrl() : webUrl);
    WebUrlRecorder.record(initialUrl);

    if (webController == null) {
      webController = new JsBridgeController(webView, this);
    }

    webController.init();
    // A transparent WebView lets the container's themed background colour show through.
    webView.setBackgroundColor(0);
    webView.getBackground().setAlpha(0);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        // Only a page matching initialUrl by host and path counts. The containsKey check records
        // the timestamp once per flow, even if that page loads again.
        if (isSameUrl(initialUrl, url)) {
          CertFlowInfo trackedTicket = CertManager.getInstance().getFlowInfo();
          if ((null != trackedTicket) && (!trackedTicket.timestamps.containsKey("webview_did_load"))) {
            CertManager.getInstance().recordTimestamp("webview_did_load", "full_flow_timestamp");
          }
        }
        super.onPageFinished(view, url);

        // The bridge is notified after every finished page, whatever its URL.
        webController.onPageFinished();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // In PPE or BOE, handleUrl reloads the URL itself with environment headers and returns
        // true, which cancels the original navigation. Otherwise the default handling decides.
        return handleUrl(view, url, null) || super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(view, request.getUrl().toString(), request.getRequestHeaders()) || super.shouldOverrideUrlLoading(view, request);
      }

      public boolean handleUrl(WebView view, String url, Map<String, String> requestHeaders) {
        if (UrlConstant.getEnvType() == UrlConstant.EnvType.PPE
                || UrlConstant.getEnvType() == UrlConstant.EnvType.BOE) {
          view.loadUrl(url, EnvHeaderUtils.appendEnvHeaders(requestHeaders));
          return true;
        }

        return false;
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (UrlConstant.getEnvType() == UrlConstant.EnvType.PPE
                || UrlConstant.getEnvType() == UrlConstant.EnvType.BOE) {
          EnvHeaderUtils.appendEnvHeaders(request.getRequestHeaders());
        }
        return super.shouldInterceptRequest(view, request);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors on other pages pass through silently. The dialog has only an OK button and cannot
        // be cancelled, so the only way out is dismissing it, which ends the activity.
        if (isSameUrl(failingUrl, initialUrl)) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              CommonDialog dialog = new CommonDialog(SDKWebActivity.this);
              dialog.setMessage(ErrorConstants.ErrorCode.PAGE_LOAD_ERROR.second);
              dialog.setCancelText(null);
              dialog.setConfirmText(getString(android.R.string.ok));
              dialog.setCancelable(false);
              dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                  // errorInfo is set before finish() so that onDestroy reports the page-load error
                  // instead of the default one.
                  errorInfo = ErrorConstants.ErrorCode.PAGE_LOAD_ERROR;
                  finish();
                }
              });
              dialog.show();
            }
          });
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
      }

      private boolean isSameUrl(String url, String url2) {
        try {
          URL u1 = new URL(url);
          URL u2 = new URL(url2);
          return TextUtils.equals(u1.getHost(), u2.getHost())
                  && TextUtils.equals(u1.getPath(), u2.getPath());
        } catch (Exception e) {
          e.printStackTrace();
        }
        return false;
      }
    });

    if (UrlConstant.getEnvType() == UrlConstant.EnvType.PPE
            || UrlConstant.getEnvType() == UrlConstant.EnvType.BOE) {
      // Only the first load carries environment headers here; later navigations get them through
      // handleUrl.
      webView.loadUrl(initialUrl, EnvHeaderUtils.appendEnvHeaders((Map<String, String>) null));
    } else {
      webView.loadUrl(initialUrl);
    }
    CertManager.getInstance().recordTimestamp("webview_start_load", "full_flow_timestamp");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are forwarded so the bridge can handle activities that its pages started.
    if (webController != null) {
      webController.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (null != webController) {
      // This is the fallback report. The error data always comes from errorInfo, and the result is
      // the bridge's own, or a new CertResult built from errorInfo when the bridge has none.
      if (!webController.hasReported()) {
        JSONObject error = new JSONObject();
        try {
          error.put("error_code", errorInfo.first);
          error.put("error_msg", errorInfo.second);
        } catch (Exception ex) {
          // Ignore
        }
        CertManager.getInstance().setErrorData(error);

        CertResult report = webController.getResult();
        if (null == report) {
          report = new CertResult();
          report.setErrorCode(errorInfo.first);
          report.setErrorMsg(errorInfo.second);
        }
        CertManager.getInstance().setResult(report);
      }

      webController.release();
      // Clearing the field makes onActivityResult and onBackPressed skip the released bridge.
      webController = null;
    }

    if (null != webView) {
      // The clients are detached before the view is removed and destroyed. destroy() is attempted
      // only when the parent is a ViewGroup, and any throwable from it is ignored.
      webView.setWebChromeClient(null);
      webView.setWebViewClient(null);

      ViewParent viewParent = webView.getParent();
      if (viewParent instanceof ViewGroup) {
        ((ViewGroup)viewParent).removeView(webView);

        try {
          webView.destroy();
        } catch (Throwable t) {
          // Ignore
        }
      }

      webView = null;
    }
  }

  public void setInterceptBack(boolean interceptBack) {
    this.interceptBack = interceptBack;
  }

  @Override
  public void onBackPressed() {
    // While interception is on, back never closes the activity directly. With no bridge, the press
    // is dropped.
    if (interceptBack) {
      if (null != webController) {
        webController.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void finish() {
    // CertManager is notified on every finish, including the early one for a recreated instance.
    CertManager.getInstance().onWebActivityFinish();
    super.finish();
  }

  /**
   * Gives the static refreshDecorView access to the base onStop, since this class's onStop routes
   * through that helper.
   */
  public void callSuperOnStop() {
    super.onStop();
  }

  // Runs the real onStop, then forces a pre-draw pass on the decor view while EnterTransitionCrashOptimizer is active.
  public static void refreshDecorView(SDKWebActivity thiz) {
    thiz.callSuperOnStop();
    if (EnterTransitionCrashOptimizer.getContext() == null) {
      return;
    }
    // The pre-draw dispatch runs only on API 21 and later, and anything it throws is swallowed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      try {
        thiz.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
      } catch (Throwable e) {

      }
    }
  }

  @Override
  public void onStop() {
    // All stop handling is delegated to refreshDecorView, which runs the base onStop first.
    refreshDecorView(this);
  }
}
