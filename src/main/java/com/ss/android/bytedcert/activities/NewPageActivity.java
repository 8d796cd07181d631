/*
 * Shows a web page whose URL comes in the launching intent, under a title bar with a back button,
 * with the status bar colored from the theme configuration. onCreate reads the web_url and
 * web_title extras and makes the back button finish the activity. It then loads the URL into a
 * WebView with JavaScript and DOM storage on and file access and password saving off. onStop goes
 * through the static dispatchPreDraw, which runs the framework stop via performStop. When
 * EnterTransitionCrashOptimizer has a context, it then forces a pre-draw pass on the window.
 */
package com.ss.android.bytedcert.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.config.ThemeConfig;
import com.ss.android.bytedcert.utils.UiUtils;

public class NewPageActivity extends AppCompatActivity {
    public static ChangeQuickRedirect patchRedirect;

    public NewPageActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 10408).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.byted_activity_new_page);
        ThemeConfig config = com.ss.android.bytedcert.manager.BytedCertManager.getInstance().getConfigProvider();
        // The theme's status bar color and style are applied before the page is filled in, so the
        // first frame already matches.
        // The built theme's status bar color is its screen color, and setStatusBarColor picks the
        // status bar's icon style from that color.
        UiUtils.setStatusBarColor(this, config.getScreenColor());
        // Neither extra is checked for presence; a null title leaves the bar text empty.
        Intent intent = this.getIntent();
        String url = intent.getStringExtra("web_url");
        String title = intent.getStringExtra("web_title");
        ((ImageView) this.findViewById(R.id.return_back)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10405).isSupported) {
                    return;
                } else {
                    NewPageActivity.this.finish();
                }
            }
        });
        ((TextView) this.findViewById(R.id.bar_text)).setText(title);
        WebView webView = (WebView) this.findViewById(R.id.new_page_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    public static void dispatchPreDraw(NewPageActivity context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 10409).isSupported) {
            return;
        }
        // super.onStop runs first through performStop, since Android requires every onStop
        // override to reach it. The pre-draw dispatch follows only when the optimizer has a
        // context and the API is 21 or higher, and any Throwable it raises is swallowed.
        context.performStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    ((Activity) context).getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable e) {

                }
            }
        }
    }

    public void performStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10407).isSupported) {
            return;
        }
        // The only place super.onStop is reached; onStop calls it indirectly through
        // dispatchPreDraw.
        super.onStop();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10406).isSupported) {
            return;
        }
        dispatchPreDraw(this);
    }
}
