/*
 * Displays a single document in a WebView with its own title bar. The page title fills the title
 * text, the back button steps back through page history before leaving, and the close button
 * finishes at once. Launcher.launch starts the activity with the address in the "url" extra, which
 * onCreate reads and loads. onCreate must run initViews, configureWebView and bindClickListeners
 * in that order, because the later two use the views the first assigns. When Stark is enabled, the
 * WebView client and page loads go through WebViewMonitor, which can wrap the client, change the
 * address and supply headers.
 */
package com.bytedance.lifeservice.crm.privacy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.util.XLog
import com.bytedance.lifeservice.crm.R
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class PrivacyWebActivity : AppCompatActivity() {
    /**
     * All four views are assigned only in initViews; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView
    private lateinit var btnBack: View
    private lateinit var btnClose: View
    private lateinit var textTitle: TextView

    class Launcher {
        /**
         * Callers pass an Activity context, as PrivacyAgreementActivity does. The intent sets no
         * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
         * non-Activity context.
         */
        fun launch(context: Context, url: String) {
            if (PatchProxy.proxy(
                    arrayOf(
                        context,
                        url
                    ), this, changeQuickRedirect, false, 6944
                ).isSupported
            ) {
                return
            }
            val intent = Intent(context, PrivacyWebActivity::class.java)
            // The "url" key must match the one onCreate reads, or the page stays blank.
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 6949)
                .isSupported
        ) {
            return
        }
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyWebActivity",
            "onCreate",
            true
        )
        super.onCreate(savedInstanceState)
        initViews()
        configureWebView()
        bindClickListeners()
        val url = getIntent().getStringExtra("url")
        // A missing extra leaves the WebView empty: nothing is loaded and no error is shown.
        if (url != null) {
            PrivacyWebActivity.Companion.loadUrlWithMonitor(webView, url)
        }
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyWebActivity",
            "onCreate",
            false
        )
    }

    private fun initViews() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6957).isSupported) {
            return
        }
        supportRequestWindowFeature(10)
        // setContentView must come after the window feature request, because Android rejects
        // feature requests once content is set.
        setContentView(R.layout.activity_privacy_web)
        webView = findViewById(R.id.webview)
        btnBack = findViewById(R.id.btn_back)
        btnClose = findViewById(R.id.btn_close)
        textTitle = findViewById(R.id.title)
    }

    private fun configureWebView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6962).isSupported) {
            return
        }
        val settings: WebSettings = webView.getSettings()
        // JavaScript is on and mixed content is refused, so an HTTPS document cannot pull in plain
        // HTTP resources.
        settings.javaScriptEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Cookies are accepted process-wide, third-party cookies are accepted for this WebView
        // only, and file-scheme cookies are enabled through the static CookieManager setting.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        CookieManager.setAcceptFileSchemeCookies(true)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.setWebChromeClient(object : WebChromeClient() {
            // Each title the page reports replaces the title bar text, so navigating to another
            // page updates it.
            override fun onReceivedTitle(view: WebView?, title: String) {
                if (PatchProxy.proxy(
                        arrayOf(
                            view,
                            title
                        ), this, changeQuickRedirect, false, 6945
                    ).isSupported
                ) {
                    return
                }
                textTitle.setText(title)
            }
        })
        // The client goes through setClientWithMonitor rather than straight to setWebViewClient,
        // so the monitor can wrap it.
        PrivacyWebActivity.Companion.setClientWithMonitor(webView, PrivacyWebViewClient())
    }

    private class PrivacyWebViewClient : WebViewClient() {
        /**
         * Returning false lets the WebView load every navigation itself, which keeps followed
         * links inside this screen.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return false
        }
    }

    private fun bindClickListeners() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6946).isSupported) {
            return
        }
        btnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The back button shares onBackPressed with the system back key, so both step
                // through page history first.
                PrivacyWebActivity.Companion.onBackClick(this@PrivacyWebActivity, view)
            }
        })
        btnClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Close skips page history and finishes directly.
                PrivacyWebActivity.Companion.onCloseClick(this@PrivacyWebActivity, view)
            }
        })
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6961).isSupported) {
            return
        }
        // Example: open a document, follow one link, then press back twice. The first press
        // returns to the document, and the second reaches super.onBackPressed and leaves.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    public override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6958).isSupported) {
            return
        }
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyWebActivity",
            "onResume",
            true
        )
        super.onResume()
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyWebActivity",
            "onResume",
            false
        )
    }

    public override fun onStart() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6950).isSupported) {
            return
        }
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyWebActivity",
            "onStart",
            true
        )
        super.onStart()
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyWebActivity",
            "onStart",
            false
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (hasFocus) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                6956
            ).isSupported
        ) {
            return
        }
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyWebActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * As in PrivacyAgreementActivity, the real stop runs through the companion's dispatchPreDraw.
     */
    public override fun onStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6947).isSupported) {
            return
        }
        PrivacyWebActivity.Companion.dispatchPreDraw(this)
    }

    /**
     * Bridge to super.onStop for the companion. It must keep calling super.onStop, because Android
     * otherwise throws SuperNotCalledException.
     */
    fun superStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6954).isSupported) {
            return
        }
        super.onStop()
    }

    companion object {
        /**
         * One shared Launcher; it holds no state, so every caller can use the same instance.
         */
        val launcher = Launcher()

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The view argument is only passed to the hook.
         */
        private fun onBackClick(activity: PrivacyWebActivity, view: View) {
            if (PatchProxy.proxy(
                    arrayOf(
                        activity,
                        view
                    ), null, changeQuickRedirect, true, 6955
                ).isSupported
            ) {
                return
            }
            activity.onBackPressed()
        }

        private fun onCloseClick(activity: PrivacyWebActivity, view: View) {
            if (PatchProxy.proxy(
                    arrayOf(
                        activity,
                        view
                    ), null, changeQuickRedirect, true, 6951
                ).isSupported
            ) {
                return
            }
            activity.finish()
        }

        // Runs the real onStop, then forces a pre-draw pass while the transition crash optimizer is active.
        fun dispatchPreDraw(activity: PrivacyWebActivity) {
            if (PatchProxy.proxy(
                    arrayOf(activity),
                    null,
                    changeQuickRedirect,
                    true,
                    6953
                ).isSupported
            ) {
                return
            }
            // superStop runs first. The pre-draw pass follows only when the optimizer has a
            // context and the device is API 21 or newer, and any Throwable it raises is dropped.
            activity.superStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                val activity1: Activity = activity
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity1.getWindow().getDecorView().getViewTreeObserver()
                            .dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }

        fun setClientWithMonitor(view: WebView, client: WebViewClient) {
            var client: WebViewClient = client
            if (PatchProxy.proxy(
                    arrayOf(
                        view,
                        client
                    ), null, changeQuickRedirect, true, 6960
                ).isSupported
            ) {
                return
            }
            // With Stark on, the client becomes whatever WebViewMonitor returns, and the !! throws
            // NullPointerException if that is null. With Stark off, the given client is set
            // unchanged.
            if (Stark.isStarkEnabled()) {
                client = WebViewMonitor.setWebViewClient(view, client)!!
                XDBLog.d("webview", "proxy webclient:$client")
            }
            view.setWebViewClient(client)
        }

        fun loadUrlWithMonitor(view: WebView, uri: String) {
            var uri: String = uri
            if (PatchProxy.proxy(
                    arrayOf(
                        view,
                        uri
                    ), null, changeQuickRedirect, true, 6952
                ).isSupported
            ) {
                return
            }
            // Monitoring applies only when Stark is on and WebViewMonitor does not ignore this
            // view. emitLoadUrl may change the address and fill headerFields. With at least one
            // header the page loads with those headers and the method returns; otherwise control
            // falls through to the plain load below, using the possibly changed address.
            if (Stark.isStarkEnabled() && !WebViewMonitor.ignoreDebug(view)) {
                XLog.d("jsmith", "loadUrl: $uri")
                val headerFields: MutableMap<String, String> = HashMap()
                uri = WebViewMonitor.emitLoadUrl(view, uri, headerFields)!!
                if (headerFields.size > 0) {
                    view.loadUrl(uri, headerFields)
                    return
                }
            }
            view.loadUrl(uri)
        }
    }
}
