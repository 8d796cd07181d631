/*
 * Hooks WebView callbacks at application start and shows a debug panel of page info for the
 * inspected WebView. Each intercepted callback finds the module bound to its WebView through weak
 * references keyed by the WebView's hash code, then refreshes the page info or shows the latest
 * error code. The panel's cache switch writes a shared flag. The interception client reads that
 * flag whenever a WebViewClient is set and then forces no-cache loading.
 */
package com.bytedance.stark.plugin.hybrid.webview.info

import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.ObjectWrapper
import com.bytedance.stark.plugin.hybrid.webview.R
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor
import com.bytedance.stark.plugin.hybrid.webview.jsb.JsbMonitor

class WebViewInfoPlugin : Plugin() {

    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        WebViewMonitor.addLancetClient(object : WebViewLancetClient() {
            override fun setWebViewClient(
                    webView: WebView?,
                    webViewClient: ObjectWrapper<WebViewClient>?
            ) {
                super.setWebViewClient(webView, webViewClient)
                // The cache flag is read only here, so a switch change reaches a WebView at its
                // next setWebViewClient call.
                setWebViewClientCache(webView)
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                // A null view looks up key 0. A missing entry, a collected reference or a module
                // of another type ends the chain without doing anything.
                val weakReference = targetPluginModuleMap.get(
                        webView?.hashCode() ?: 0
                )
              (weakReference?.get() as? WebViewInfoModule)?.bindAbilityInfo()
            }

            override fun onReceivedError(
                    webView: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
            ) {
                super.onReceivedError(webView, request, error)
                // Network failures put the WebResourceError code into the same panel field that
                // HTTP and SSL errors use, so the field shows whichever error arrived last.
                val weakReference = targetPluginModuleMap.get(
                        webView?.hashCode() ?: 0
                )
                (weakReference?.get() as? WebViewInfoModule)?.setResponseErrorCode(error?.errorCode)
            }

            override fun onReceivedHttpError(
                    webView: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(webView, request, errorResponse)
                // For HTTP errors the response status code, such as 404, is shown.
                val weakReference = targetPluginModuleMap.get(
                        webView?.hashCode() ?: 0
                )
                (weakReference?.get() as? WebViewInfoModule)?.setResponseErrorCode(errorResponse?.statusCode)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                // SSL errors show the SslError primary error constant, and the handler goes to
                // super unchanged.
                val weakReference = targetPluginModuleMap.get(
                        view?.hashCode() ?: 0
                )
                (weakReference?.get() as? WebViewInfoModule)?.setResponseErrorCode(error?.primaryError)
            }

        })
    }

    private fun setWebViewClientCache(webView: WebView?) {
        // Only a true flag changes anything; a false flag leaves the WebView's current cache mode
        // in place rather than restoring the default.
        if (com.bytedance.stark.plugin.hybrid.webview.Constant.WEB_VIEW_CACHE_ENABLE_CLOSED) {
            webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }

    override fun createPluginModule(): PluginModule {
        return WebViewInfoModule()
    }

    class WebViewInfoModule : BasePluginModule() {

        /**
         * Inflated on the first panel show and reused after that. Until then it is null, so
         * callbacks that arrive earlier update nothing.
         */
        private var mContentView: View? = null

        override fun onShowPluginView(inflater: LayoutInflater): View? {
            if (mContentView == null) {
                mContentView = inflater.inflate(R.layout.xdebugger_hybrid_webview_ability_info, null)
            }

            bindAbilityInfo()
            return mContentView
        }

        override fun getPluginName(): String = "Info"

        override fun getGroupName(): String = "Setting"

        override fun getOrderIndex(): Int = 1073741823

        override fun getType(): Type = Type.WEB_VIEW

        override fun categoryName(): String = "HDT 内置"


        /**
         * These flags live as long as the module, so expansion state survives rebinding, and the
         * button labels set on a tap stay in step with them.
         */
        private var isUrlExpanded = false
        private var isUAExpanded = false

        /**
         * Runs when the panel is shown and after each finished page. Each run sets the listeners
         * again, replacing the earlier ones rather than adding to them. If the target is not a
         * WebView, only the API-level check runs.
         */
        fun bindAbilityInfo() {
            val webView = target as? WebView
            if (webView != null) {
                mContentView?.findViewById<TextView>(R.id.tv_web_title)?.text = webView.title
                mContentView?.findViewById<TextView>(R.id.tv_url_queries_flag)?.text = webView.url
                mContentView?.findViewById<TextView>(R.id.tv_web_refresh)?.setOnClickListener {
                    JsbMonitor.reload(webView)
                }
                mContentView?.findViewById<TextView>(R.id.tv_web_expand)?.setOnClickListener {
                    // Starting collapsed, a tap sets expanded to true, turns off single-line
                    // display and relabels the button "Collapse"; a second tap reverses all three.
                    isUrlExpanded = !isUrlExpanded
                    mContentView?.findViewById<TextView>(R.id.tv_url_queries_flag)?.isSingleLine = !isUrlExpanded
                    mContentView?.findViewById<TextView>(R.id.tv_web_expand)?.text = if (isUrlExpanded) "Collapse" else "Expand"
                }
                mContentView?.findViewById<TextView>(R.id.tv_web_ua)?.text = webView.settings.userAgentString
                mContentView?.findViewById<TextView>(R.id.tv_web_ua_expand)?.setOnClickListener {
                    isUAExpanded = !isUAExpanded
                    mContentView?.findViewById<TextView>(R.id.tv_web_ua)?.isSingleLine = !isUAExpanded
                    mContentView?.findViewById<TextView>(R.id.tv_web_ua_expand)?.text = if (isUAExpanded) "Collapse" else "Expand"
                }
                mContentView?.findViewById<Switch>(R.id.switch_webview_cache)?.isChecked =  com.bytedance.stark.plugin.hybrid.webview.Constant.WEB_VIEW_CACHE_ENABLE_CLOSED
                // The switch writes the shared flag directly, and the toast asks the user to
                // reload the page.
                mContentView?.findViewById<Switch>(R.id.switch_webview_cache)?.setOnCheckedChangeListener { compoundButton, isChecked ->
                    com.bytedance.stark.plugin.hybrid.webview.Constant.WEB_VIEW_CACHE_ENABLE_CLOSED =  isChecked
                   context?.let {
                       Toast.makeText(it, "当前缓存模式已更改，请重新加载页面！！！", Toast.LENGTH_SHORT).show()
                   }
                }
            }
            // On API levels below 23 the error field is hidden, because the WebResourceRequest
            // error callbacks only exist from Marshmallow on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mContentView?.findViewById<TextView>(R.id.tv_web_error_resp)?.visibility = View.GONE
            }
        }


        /**
         * A null code shows "--". Nothing changes if the panel has not been inflated yet.
         */
        fun setResponseErrorCode(code: Int?) {
            mContentView?.findViewById<TextView>(R.id.tv_web_error_resp)?.let {
                it.text = code?.toString() ?: "--"
            }
        }
    }
}
