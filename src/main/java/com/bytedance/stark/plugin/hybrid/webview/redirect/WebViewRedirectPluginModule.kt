/*
 * Lets a developer reload the mounted WebView with another URL, which can be typed, picked from a
 * history list or filled in by a scan. onMount keeps the WebView. onShowPluginView builds the
 * panel once and wires its buttons. On every show it displays the original URL and the history
 * stored in SharedPreferences, keyed by that original URL. saveUrl and initHistoryList merge URLs
 * into that history, refresh the list and write it back. Every load goes through
 * loadUrlWithRedirect so WebViewMonitor can rewrite the URL or add headers.
 */
package com.bytedance.stark.plugin.hybrid.webview.redirect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.ToastUtils
import com.bytedance.ies.stark.util.Utils
import com.bytedance.ies.stark.util.XLog
import com.bytedance.stark.plugin.hybrid.webview.R
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor
import com.bytedance.stark.plugin.scan.ScanManager

class WebViewRedirectPluginModule : BasePluginModule() {
    /**
     * Each preference key is an original URL, and its value is the set of redirect URLs recorded
     * for it.
     */
    private val mSharedPreferences: SharedPreferences = Utils.getApp().getSharedPreferences(TAG, Context.MODE_PRIVATE)
    /**
     * Computed on first access only, so the probe runs at most once per module instance.
     */
    private val isSupportScan by lazy {
        // Touching ScanManager fails when the scan plugin is not available
        try {
            ScanManager.hashCode()
            true
        } catch (e: Throwable) {
            false
        }
    }

    private var mWebView: WebView? = null
    private var mOriginUrl: String? = null
    private var mContent: ViewGroup? = null
    /**
     * Set once the lateinit views are bound. initHistoryList checks it, so it never touches those
     * views before the panel is inflated.
     */
    private var hasInit: Boolean = false
    private lateinit var mNotNullLayout: LinearLayout
    private lateinit var mNullLayout: LinearLayout
    private lateinit var mTvOriginUrl: TextView
    lateinit var mEdRedirectUrl: EditText
    private lateinit var mRvHistoryUrl: RecyclerView
    private lateinit var mBtnReset: Button
    private lateinit var mBtnRedirect: Button
    private lateinit var mBtnScan: Button

    override fun onMount(targetView: Any) {
        super.onMount(targetView)
        if (targetView is WebView) {
            mWebView = targetView
        }
    }

    fun saveUrl(webView: WebView, url: String) {
        // URLs from any WebView other than the mounted one are ignored.
        if (mWebView != null && webView == mWebView) {
            val mutableUrlSet = mutableSetOf(url)
            // The history is keyed by mOriginUrl, which is assigned only in onShowPluginView.
            val savedUrlSet = mSharedPreferences.getStringSet(mOriginUrl, null)
            if (savedUrlSet != null) {
                mutableUrlSet.addAll(savedUrlSet)
            }
            // mutableSetOf keeps insertion order, so the new url comes first and duplicates
            // collapse. Up to 10 entries are kept whole. With 11 entries, subList(0, 9) keeps the
            // first 9.
            if (mutableUrlSet.size > 10) {
                initHistoryList(mutableUrlSet.toList().subList(0, 9).toMutableSet().toList())
            } else {
                initHistoryList(mutableUrlSet.toList())
            }
        }
    }

    override fun onShowPluginView(inflater: LayoutInflater): View? {
        // A missing originalUrl becomes "unknown", so after this line mOriginUrl is never null,
        // and the history is stored under "unknown".
        mOriginUrl = mWebView?.originalUrl ?: "unknown"
        // Inflation and listener wiring happen only on the first show. Later shows reuse the same
        // views.
        if (mContent == null) {
            mContent = inflater.inflate(R.layout.xdebugger_hybrid_webview_redirect_layout, null) as ViewGroup
            mContent?.run {
                mNotNullLayout = findViewById(R.id.webview_redirect_history_not_null)
                mNullLayout = findViewById(R.id.webview_redirect_history_null)
                mTvOriginUrl = findViewById(R.id.webview_redirect_origin_url)
                mEdRedirectUrl = findViewById(R.id.webview_redirect_new_url)
                mRvHistoryUrl = findViewById(R.id.webview_redirect_history_list)
                mBtnReset = findViewById(R.id.webview_redirect_recover_template)
                // Reset reloads the original URL through the same redirect path as a typed URL.
                mBtnReset.setOnClickListener {
                    mOriginUrl?.apply {
                        if (this.isBlank()) {
                            ToastUtils.showShort(inflater.context.getString(R.string.xdebugger_hybrid_webview_empty_original_url))
                            return@setOnClickListener
                        }
                        mWebView?.let {
                            loadUrlWithRedirect(it, this)
                        }
                    }
                }
                mBtnRedirect = findViewById(R.id.webview_redirect_render_template)
                mBtnRedirect.setOnClickListener {
                    if (mEdRedirectUrl.text.isNullOrBlank()) {
                        ToastUtils.showShort(inflater.context.getString(R.string.xdebugger_hybrid_webview_log_redirect_empty_url_error))
                        return@setOnClickListener
                    }
                    // Only text starting with "http:" or "https:" is loaded. Anything else
                    // produces a toast and no load.
                    if (mEdRedirectUrl.text.startsWith("https:") || mEdRedirectUrl.text.startsWith("http:")) {
                        mWebView?.let {
                            loadUrlWithRedirect(it, mEdRedirectUrl.text.toString())
                        }
                    } else {
                        ToastUtils.showShort(inflater.context.getString(R.string.xdebugger_hybrid_webview_bad_redirect_url))
                    }
                }
                mBtnScan = findViewById(R.id.webview_redirect_scan)
                mBtnScan.setOnClickListener {
                    if (isSupportScan) {
                        var topActivity = Stark.topActivity()
                        topActivity?.run {
                            // Marks the top activity's intent while the scanner is open. The
                            // result callback removes the mark again whatever the result code.
                            intent.putExtra("xdb_from","lynx_redirect")
                            ScanManager.openScan(this, object: ScanManager.ActivityResultListener{
                                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                    intent.removeExtra("xdb_from")

                                    if (resultCode == Activity.RESULT_OK) {
                                        // The scanned text only fills the input field. Loading it
                                        // still needs the redirect button, which applies the
                                        // scheme check.
                                        val result = data?.getStringExtra("xdb_result") ?: ""
                                        mEdRedirectUrl.setText(result)
                                    }
                                }
                            })
                        }
                    } else {
                        ToastUtils.showShort(inflater.context.getString(R.string.xdebugger_hybrid_webview_host_app_no_scan))
                    }
                }
                // Set inside the run block, after every lateinit view has been assigned.
                hasInit = true
            }
        }
        // Runs on every show, so the label and list follow the WebView's current original URL.
        // initHistoryList then writes the same set back.
        mOriginUrl?.let {
            mTvOriginUrl.text = it
            val historyUrls = mSharedPreferences.getStringSet(mOriginUrl, setOf())
            historyUrls?.toList()?.run {
                initHistoryList(this)
            }
        }
        return mContent
    }

    private fun initHistoryList(list: List<String>) {
        if (!hasInit) {
            return
        }
        if (list.isEmpty()) {
            mNotNullLayout.visibility = View.GONE
            mNullLayout.visibility = View.VISIBLE
        } else {
            mNotNullLayout.visibility = View.VISIBLE
            mNullLayout.visibility = View.GONE
        }
        // The layout manager and adapter are created on the first call. Later calls refresh the
        // existing adapter instead of replacing it.
        if (mRvHistoryUrl.layoutManager == null) {
            mRvHistoryUrl.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        if (mRvHistoryUrl.adapter == null) {
            mRvHistoryUrl.adapter = UrlListAdapter(list)
        } else {
            (mRvHistoryUrl.adapter as UrlListAdapter).refresh(list)
        }
        // The stored set is replaced, not merged, so a list trimmed by saveUrl also trims what is
        // persisted.
        mSharedPreferences.edit().putStringSet(mOriginUrl, list.toSet()).apply()
    }

    override fun getType(): PluginModule.Type {
        return PluginModule.Type.WEB_VIEW
    }

    override fun categoryName(): String {
        return "HDT 内置"
    }

    override fun getOrderIndex(): Int = 2
    override fun getPluginDescription(): String = "WebView调试插件"
    override fun getPluginName(): String = "Redirect"

    /**
     * Inner so each row can write into the module's mEdRedirectUrl.
     */
    inner class UrlListAdapter constructor(var items: List<String>) : RecyclerView.Adapter<UrlListAdapter.ViewHolder>() {

        fun refresh(list: List<String>) {
            items = list
            // The whole list is rebound, since no item-level change information is kept.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.xdebugger_hybrid_webview_redirect_url_list_viewholder, parent, false)
            return ViewHolder(v)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
        }

        inner class ViewHolder(itemView: View)
            : RecyclerView.ViewHolder(itemView), View.OnClickListener {

            init {
                itemView.setOnClickListener(this)
            }

            private val tv: TextView = itemView.findViewById(R.id.webview_redirect_history_list_item_text)

            fun bind(item: String) {
                tv.text = item
            }

            override fun onClick(view: View) {
                // Tapping a history row copies its URL into the input field without loading it.
                mEdRedirectUrl.setText(tv.text)
            }
        }
    }

    companion object {
        /**
         * Loads url into view. When Stark is enabled and the view is not ignored, the URL first
         * passes through WebViewMonitor, which may replace it and add headers.
         */
        @JvmStatic
        fun loadUrlWithRedirect(view: WebView, url: String) {
            var targetUrl: String? = url
            if (Stark.isStarkEnabled() && !WebViewMonitor.ignoreDebug(view)) {
                XLog.d("dev_user", "loadUrl: " + targetUrl)
                val headers = HashMap<String, String>()
                // headers starts empty. emitLoadUrl may fill it and returns the URL to actually
                // load.
                targetUrl = WebViewMonitor.emitLoadUrl(view, targetUrl, headers)
                // Headers are used only when something was added. Otherwise this falls through to
                // the plain loadUrl below, with the possibly rewritten URL.
                if (headers.size > 0) {
                    view.loadUrl(targetUrl, headers)
                    return
                }
            }
            // Also reached unchanged when Stark is disabled or the view is ignored.
            view.loadUrl(targetUrl)
        }
    }
}
