/*
 * Records the request headers of each WebView's main-frame requests and shows them in a debug
 * panel where they can be edited and the page reloaded with them. A monitor client added in
 * onApplicationCreated calls fillHeaderInfo, which stores the headers in headerMap keyed by the
 * WebView's hashCode. It then asks every WebViewHeaderPluginModule to refresh its list on the UI
 * thread. The panel reads the entry for its own target, and its refresh button reloads the
 * recorded url with the edited headers. A WebView's entry is dropped when that WebView is
 * destroyed.
 */
package com.bytedance.stark.plugin.hybrid.webview.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.ObjectWrapper
import com.bytedance.ies.stark.util.Task
import com.bytedance.ies.stark.util.ViewUtil
import com.bytedance.ies.stark.util.XLog
import com.bytedance.stark.plugin.hybrid.webview.R
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class WebViewPageHeaderPlugin : Plugin() {

    // key： target.hashCode value : HeaderInfo
    val headerMap: MutableMap<Int, HeaderInfo> = mutableMapOf()

    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        WebViewMonitor.addLancetClient(object : WebViewLancetClient() {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?,
                wrapper: ObjectWrapper<WebResourceResponse>?
            ) {
                // Sub-resource requests are ignored. Each module refreshes, but each one looks up
                // only its own target's entry, so a module for another WebView just re-reads
                // unchanged data.
                if (request != null && request.isForMainFrame) {
                    fillHeaderInfo(view, request)
                    pluginModules.forEach {
                        (it.get() as? WebViewHeaderPluginModule)?.refresh()
                    }
                }
                // The wrapper is passed on untouched, so this hook only observes the request and
                // never supplies a response.
                super.shouldInterceptRequest(view, request, wrapper)
            }

            override fun destroy(view: WebView?) {
                super.destroy(view)
                // The same hashCode-or-0 key as fillHeaderInfo, so the entry recorded for this
                // WebView is the one removed.
                headerMap.remove(view?.hashCode() ?: 0)
            }

        })
    }

    private fun fillHeaderInfo(
        view: WebView?,
        request: WebResourceRequest
    ) {
        // The first request fills originalHeaders and fixes url. Each later request replaces
        // targetHeaders wholesale. Example: a first load with 3 headers gives 3 originals; a
        // reload sending 4 headers gives 4 targets, while the originals stay at 3 and url keeps
        // the first value.
        if (headerMap.containsKey(view?.hashCode() ?: 0)) {
            val headerInfo = headerMap[view?.hashCode() ?: 0]!!
            headerInfo.targetHeaders.clear()
            request.requestHeaders.entries.forEach {
                headerInfo.targetHeaders.add(HeaderItem(it.key, it.value))
            }
        } else {
            val headerInfo = HeaderInfo(
                url = request.url.toString(),
                originalHeaders = mutableListOf(),
                targetHeaders = mutableListOf()
            )
            request.requestHeaders.entries.forEach {
                headerInfo.originalHeaders.add(HeaderItem(it.key, it.value))
            }
            headerMap[view?.hashCode() ?: 0] = headerInfo
        }
    }

    override fun createPluginModule(): PluginModule {
        return WebViewHeaderPluginModule()
    }

    class WebViewHeaderPluginModule : PluginModule() {

        var contentView: View? = null

        var adapter: WebViewPageHeaderAdapter? = null

        /**
         * Items failing isValid are dropped. If two items share a key, the later one wins because
         * it overwrites the earlier map entry.
         */
        private fun toMap(list: List<HeaderItem>): Map<String, String> {
            val result = mutableMapOf<String, String>()
            list.filter { it.isValid() }.forEach { result[it.headerKey] = it.headerValue }
            return result
        }

        override fun onShowPluginView(inflater: LayoutInflater): View? {
            // The view is built once and then reused. The listeners below capture the headerInfo
            // found at this first show, so they keep using that entry even if the map entry is
            // later replaced.
            if (contentView != null) return contentView
            contentView =
                LayoutInflater.from(context).inflate(R.layout.xdebugger_hybrid_webview_header_plugin, null)
            val headerInfo = (plugin as WebViewPageHeaderPlugin).headerMap[target?.hashCode() ?: 0]
            // Starts from the original headers. This list may be null if no main-frame request has
            // been recorded for the target yet.
            adapter = WebViewPageHeaderAdapter(headerInfo?.originalHeaders)
            contentView!!.findViewById<Button>(R.id.xdebugger_page_header_reset).setOnClickListener {
                adapter?.resetOriginalData(headerInfo?.originalHeaders)
            }
            contentView!!.findViewById<SwipeRecyclerView>(R.id.xdebugger_tiktok_page_header_recycler)
                .apply {
                    // The item click listener below handles direction 1 with menu position 0 as
                    // "Add" and position 1 as "Remove", matching the order in which the two items
                    // are added here.
                    setSwipeMenuCreator { leftMenu, rightMenu, viewType ->
                        val width: Int = ViewUtil.dp2Px(100f)
                        //添加左侧的，如果不添加，则左侧不会出现菜单
                        leftMenu.apply {
                            val addOpenItem = SwipeMenuItem(this@WebViewHeaderPluginModule.context)
                                .setBackgroundColor(contentView!!.context.resources.getColor(R.color.stark_success))
                                .setText("Add") // 标题。
                                .setTextColor(-1) // 文字颜色。
                                .setWidth(width) // 宽度。
                                .setHeight(-1)

                            val deleteItem = SwipeMenuItem(this@WebViewHeaderPluginModule.context)
                                .setBackgroundColor(contentView!!.context.resources.getColor(R.color.stark_danger))
                                .setText("Remove") // 标题。
                                .setTextColor(-1) // 文字颜色。
                                .setWidth(width) // 宽度。
                                .setHeight(-1);
                            addMenuItem(addOpenItem) // 添加菜单到左侧。
                            addMenuItem(deleteItem)
                        }//不添加，则右侧不会出现菜单
                    }
                }
            contentView!!.findViewById<SwipeRecyclerView>(R.id.xdebugger_tiktok_page_header_recycler)
                .layoutManager = LinearLayoutManager(context)

            contentView!!.findViewById<Button>(R.id.xdebugger_page_header_add).setOnClickListener {
                adapter?.addEmptyWithIdx(-1)
            }
            contentView!!.findViewById<Button>(R.id.xdebugger_page_header_refresh).setOnClickListener {
                val webView = target as? WebView
                // Reloading needs both a WebView target and a url recorded by an earlier
                // main-frame request; otherwise the click does nothing.
                if (webView == null || headerInfo?.url == null) return@setOnClickListener
                // Any exception thrown while building headers or loading is shown as a short Toast
                // instead of propagating out of the click handler.
                runCatching {
                    val allData = adapter?.getAllData()
                    // The edited list is sent as request headers. Only when the adapter gives no
                    // data does the page reload with whatever headers the monitor adds.
                    if (allData != null) {
                        loadUrlWithHeaders(webView, headerInfo.url!!, toMap(allData))
                    } else {
                        loadUrlWithMonitor(webView, headerInfo.url!!)
                    }
                }.onFailure {
                    Toast.makeText(
                        webView.context,
                        it.message.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            contentView!!.findViewById<SwipeRecyclerView>(R.id.xdebugger_tiktok_page_header_recycler).setOnItemMenuClickListener { menuBridge, adapterPosition ->
                menuBridge.closeMenu() // 关闭被点击的菜单。
                val direction: Int = menuBridge.direction // 左侧还是右侧菜单。
                val menuPosition: Int = menuBridge.position // 菜单在RecyclerView的Item中的Position。
                if (direction == 1) {
                    when (menuPosition) {
                        0 -> {
                            // Inserts an empty row at the swiped item's position, while the Add
                            // button above passes -1.
                            adapter?.addEmptyWithIdx(adapterPosition)
                        }
                        1 -> {
                            adapter?.removeItemByIndex(adapterPosition)
                        }
                    }
                }
            }
            contentView!!.findViewById<SwipeRecyclerView>(R.id.xdebugger_tiktok_page_header_recycler)
                .adapter = adapter
            return contentView
        }

        override fun getType(): Type {
            return Type.WEB_VIEW
        }

        override fun getPluginName(): String {
            return "Header"
        }

        fun refresh() {
            // The list is updated on the UI thread because shouldInterceptRequest is not called on
            // it.
            Task.runOnUiThread {
                val headerInfo = (plugin as WebViewPageHeaderPlugin).headerMap[target?.hashCode() ?: 0]
                if (headerInfo == null) return@runOnUiThread
                // Shows the headers of the latest reload when any were recorded, and otherwise
                // falls back to the first request's headers.
                adapter?.resetOriginalData(
                    if (headerInfo.targetHeaders.isEmpty())
                        headerInfo.originalHeaders
                    else headerInfo.targetHeaders
                )
            }
        }

        /**
         * When Stark is enabled and the WebView isn't ignored, the monitor may rewrite the url and
         * fill extraHeaders. The header overload is used only if at least one header was added.
         */
        private fun loadUrlWithMonitor(webView: WebView, url: String) {
            var injectedUrl: String? = url
            if (Stark.isStarkEnabled() && !WebViewMonitor.ignoreDebug(webView)) {
                XLog.d("HeaderLancet", "loadUrl: $injectedUrl")
                val extraHeaders = HashMap<String, String>()
                injectedUrl = WebViewMonitor.emitLoadUrl(webView, injectedUrl, extraHeaders)
                if (extraHeaders.size > 0) {
                    webView.loadUrl(injectedUrl, extraHeaders)
                    return
                }
            }
            webView.loadUrl(injectedUrl)
        }

        /**
         * Unlike loadUrlWithMonitor, the given headers are always passed to loadUrl. When
         * monitoring applies, a null map is first replaced by an empty one so emitLoadUrl has a
         * map to write into.
         */
        private fun loadUrlWithHeaders(
            webView: WebView,
            url: String,
            additionalHttpHeaders: Map<String, String>?
        ) {
            var injectedUrl: String? = url
            var extraHeaders = additionalHttpHeaders
            if (Stark.isStarkEnabled() && !WebViewMonitor.ignoreDebug(webView)) {
                XLog.d("HeaderLancet", "loadUrlWithHeaders: $injectedUrl")
                if (extraHeaders == null) extraHeaders = HashMap()
                injectedUrl = WebViewMonitor.emitLoadUrl(webView, injectedUrl, extraHeaders)
            }
            webView.loadUrl(injectedUrl, extraHeaders)
        }
    }


    /**
     * url comes from the first main-frame request, originalHeaders are filled only then, and
     * targetHeaders are cleared and refilled on every later main-frame request of the same
     * WebView.
     */
    data class HeaderInfo(
        var url: String?,
        val originalHeaders: MutableList<HeaderItem>,
        val targetHeaders: MutableList<HeaderItem>
    )
}
