/*
 * Hosts a certification web page inside a fragment from the SDK's page factory and ties it to a
 * WebBridgeHost looked up by the flow's session id. Events the bridge sends through the registered
 * JsbAbility are forwarded to the page. The page loads a wrapper URL that buildWebUrl builds
 * around the incoming web_url. Until initFlow reaches the registry lookup, webHandler stays null,
 * and the back, result and destroy callbacks fall through to the base activity.
 */
package com.ss.android.bytedcert.web.anniex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.config.ThemeConfig;
import com.ss.android.bytedcert.base.BytedCertSdkAbsActivity;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.cert.manager.BytedCertSdkInitParam;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.web.WebBridgeHost;
import com.ss.android.cert.manager.web.WebRegistry;
import com.ss.android.cert.manager.web.page.WebPage;

import org.json.JSONObject;

public class AnnieXCertActivity extends BytedCertSdkAbsActivity {

  public static ChangeQuickRedirect changeQuickRedirect;

  private WebBridgeHost webHandler;

  @Override
  public void initFlow(JsCallback flow, final ThemeConfig themeConfig) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { flow, themeConfig },
        this,
        changeQuickRedirect,
        false,
                12386);
    if (proxyResult.isSupported) {
      return;
    }
    // A flow of another type finishes the activity at once, and the return keeps the rest of setup
    // from running on a finishing activity.
    if (!(flow instanceof CertFlow)) {
      finish();
      CertLogger.error("bytedcert", "SDKWebActivityV2 finish:flow error");
      return;
    }
    CertFlow certFlow = (CertFlow) flow;
    BytedCertSdkInitParam.WebPageFactory factory = InitParamHolder.getInstance().getPageFactory();
    // Each early return below leaves the activity open with no content view, and webHandler may
    // still be null.
    if (factory == null) {
      return;
    }
    String flowUrl = certFlow.getSessionId();
    String webUrl = getIntent().getStringExtra("web_url");
    if (TextUtils.isEmpty(flowUrl) || TextUtils.isEmpty(webUrl)) {
      return;
    }
    // The bridge host is found by the session id, so it must already be registered under that id
    // in WebRegistry or nothing is shown.
    webHandler = WebRegistry.get(flowUrl);
    if (webHandler == null) {
      return;
    }

    // Intent extras go to the factory as they are; an empty Bundle is passed when there are none,
    // so createWebPage never gets null.
    Bundle arg = getIntent().getExtras();
    if (arg == null) {
      arg = new Bundle();
    }
    final WebPage page = factory.createWebPage(this, arg);
    if (page == null) {
      return;
    }
    this.webHandler.registerHandlers(new WebBridgeHost.JsbAbility() {
      @Override
      public void sendJsEvent(String method, JSONObject param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { method, param },
            this,
            changeQuickRedirect,
            false,
                        12378);
        if (proxyResult.isSupported) {
          return;
        }
        page.sendEvent(method, param);
      }
    });
    setContentView(R.layout.byted_cert_anniex_activity);
    // commitNow attaches the fragment synchronously, so the page's view exists by the time loadUrl
    // is called.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragment_web, page.getFragment())
        .commitNow();
    page.loadUrl(buildWebUrl(webUrl));
  }

  private String buildWebUrl(String webUrl) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { webUrl },
        this,
        changeQuickRedirect,
        false,
                12381);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    Uri uri = Uri.parse(webUrl);
    Uri.Builder builder = Uri.parse("sslocal://" + "webview")
        .buildUpon()
        .appendQueryParameter("url", webUrl)
        .appendQueryParameter("enable_preload", "all")
        .appendQueryParameter("loader_name", "forest")
        .appendQueryParameter("use_forest", "1")
        .appendQueryParameter("bdhm_bid", "ucenter_web")
        .appendQueryParameter("bdhm_pid", "cert")
        .appendQueryParameter("hide_nav_bar", "1")
        .appendQueryParameter("should_full_screen", "1")
        .appendQueryParameter("mix_container_type", "anniex");
    // getQueryParameterNames yields each key once and getQueryParameter returns its first value,
    // so a key repeated in the original is copied once with only that first value.
    for (String paramKey : uri.getQueryParameterNames()) {
      builder.appendQueryParameter(paramKey, uri.getQueryParameter(paramKey));
    }
    return builder.build().toString();
  }

  @Override
  public void onBackPressed() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {},
        this,
        changeQuickRedirect,
        false,
                12383);
    if (proxyResult.isSupported) {
      return;
    }
    // The bridge host gets the first chance to consume back. The activity handles it only when the
    // host declines or was never set.
    if (webHandler != null && webHandler.handleBackPressed()) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { requestCode,
        resultCode,
        data },
        this,
        changeQuickRedirect,
        false,
                12384);
    if (proxyResult.isSupported) {
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
    if (webHandler != null) {
      webHandler.onActivityResult(this, requestCode, resultCode, data);
    }
  }

  @Override
  public void onDestroy() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {},
        this,
        changeQuickRedirect,
        false,
                12385);
    if (proxyResult.isSupported) {
      return;
    }
    super.onDestroy();
    // The bridge host hears of destroy after the superclass runs. This is skipped when initFlow
    // returned before the registry lookup.
    if (webHandler != null) {
      webHandler.onDestroy(this);
    }
  }

  // Runs super.onStop() and forces a pre-draw pass when the transition crash optimizer is active.
  public static void stopAndDispatchPreDraw(AnnieXCertActivity context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context },
            null,
            changeQuickRedirect,
            true,
            12382);
    if (proxyResult.isSupported) {
      return;
    }
    context.superOnStop();
    // The pre-draw pass runs only when the optimizer has a context and on API 21 or above. Any
    // Throwable from the window or view tree is swallowed, so stop itself never fails here.
    if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      try {
        ((Activity) context).getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
      } catch (Throwable ignored) {}
    }
  }
  @Override
  public boolean isStatusBarEnabled() {
    return false;
  }

  /**
   * Gives the static helper a way to reach the superclass onStop, which it cannot call through
   * super.
   */
  public void superOnStop() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},
            this,
            changeQuickRedirect,
            false,
            12380);
    if (proxyResult.isSupported) {
      return;
    }
    super.onStop();
  }

  @Override
  public void onStop() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12379);
    if (proxyResult.isSupported) {
      return;
    }
    // Stop goes through the static helper instead of super directly, so the pre-draw dispatch
    // always follows the superclass stop.
    stopAndDispatchPreDraw(this);
  }

}
