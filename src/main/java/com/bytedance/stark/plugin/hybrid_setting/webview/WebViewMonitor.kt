/*
 * Collects per-WebView resource records and pushes them to listeners. Records live in resourceMap
 * and listeners in eventMap, both keyed by the view's hashCode(). Records come from WebView
 * request interception through wrapInterceptRequest and from preload predictor results through
 * addResource. Responses finished by ResourceManager are matched by URL path and merged into
 * existing records. Matching runs on a private background handler. The plain lists inside both
 * maps are guarded by locking on this object, and listenGeckoResource must be called before any of
 * the hooks are installed.
 */
package com.bytedance.stark.plugin.hybrid_setting.webview

import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.ies.stark.core.resource.ResourceLoaderClient
import com.bytedance.ies.stark.core.resource.ResourceManager
import com.bytedance.ies.stark.core.resource.ResourceResponse
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.monitor.IMonitorService
import com.bytedance.ies.stark.util.ObjectWrapper
import com.bytedance.lynx.webview.extension.TTWebViewExtension
import com.bytedance.lynx.webview.glue.IWebViewExtension
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient
import com.bytedance.stark.plugin.hybrid_setting.webview.resource.ResourceInfo
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object WebViewMonitor {
    /**
     * Runs the matching work on the web_client thread started in init, off the thread that
     * delivered the event.
     */
    private val handler: Handler
    /**
     * Each list is ordered oldest first, and addResource caps it at MAX_SIZE + 1 entries.
     */
    val resourceMap = ConcurrentHashMap<Int, MutableList<ResourceInfo>>()
    private val eventMap = ConcurrentHashMap<Int, MutableList<ResourceEventListener>>()

    private val monitorService: IMonitorService? by lazy {
        ServiceManager.getService(IMonitorService::class.java)
    }

    interface ResourceEventListener {
        // 更新 info的来源，对应的状态信息
        fun onResourceUpdate(info: ResourceInfo)

        // 新的资源请求
        fun onResourceEvent(info: ResourceInfo)
    }

    /**
     * Installs the WebView client hook and the resource-loader hook together.
     */
    fun listenGeckoResource() {
        listenWebViewClient()
        listenGecko()
    }

    /**
     * 监听 TTWebView 预加载的资源事件
     */
    fun listenTTWebViewPredictor(view: WebView) {
        XDBLog.d("TT_WEBVIEW", "add predictor event listener when register ResourceEventListener")
        try {
            // Each predictor result is a JSON string: url falls back to fixed placeholder text,
            // and the whole object is kept in data. Any parse failure is logged and the result is
            // dropped.
            TTWebViewExtension(view).setPredictorEventListener(object : IWebViewExtension.PredictorEventListener() {
                override fun onResourceLoaded(view: WebView?, result: String?) {
                    try {
                        XDBLog.d("TT_WEBVIEW", "onResourceLoaded $result")
                        val info = ResourceInfo()
                        val jo = JSONObject(result)
                        info.url = jo.optString("url", "lack of url from ttwebview")
                        info.from = "tt preload"
                        info.data = jo
                        info.isExpanded = false
                        addResource(view, info)
                    } catch (t: Throwable) {
                        XDBLog.e("TT_WEBVIEW", t)
                    }
                }

            })
        } catch (t: Throwable) {
            XDBLog.e("TT_WEBVIEW", t)
        }

    }

    private fun listenGecko() {
        // Merging is posted to the handler thread, and preload responses are skipped so they never
        // update a record.
        ResourceManager.addResourceLoadClient(object : ResourceLoaderClient() {
            override fun onLoadFinish(response: ResourceResponse) {
                super.onLoadFinish(response)
                val url = response.request?.url
                handler.post {
                    // 预请求不参与合并动作
                    if (response.request?.isPreload() == true) return@post
                    mergeResponse(response)
                }
            }
        })
    }


    // 获取对应的容器，进行资源合并
    internal fun mergeResponse(response: ResourceResponse) {
        // Holding the monitor lock keeps list reads and writes in mergeList consistent with
        // addResource and clearResource on other threads.
        synchronized(this@WebViewMonitor) {
            val containerId = response.request?.containerId
            var webView: View? = null
            monitorService?.let {
                webView = it.getViewByContainerId(containerId)
            }
            // With a known container view, only that view's list is tried. Otherwise every view's
            // list is tried, so one response can update records in several views.
            if (webView != null) {
                resourceMap[webView.hashCode()]?.let { mergeList(it, response, webView.hashCode()) }
            } else {
                // 找不到容器时，合并到所有 WebView 的资源
                for ((key, value) in resourceMap) {
                    mergeList(value, response, key)
                }
            }
        }
    }


    /**
     * Strips the query string: "a/b?x=1" gives index 3 and returns "a/b". A URL without "?" is
     * returned unchanged, and null stays null because the safe call skips substring.
     */
    private fun getUrlPath(url: String?): String? {
        var tempUrl = url
        val index = url?.indexOf("?")
        if (index != -1) {
            tempUrl = tempUrl?.substring(0, index!!)
        }
        return tempUrl
    }

    /**
     * Scans from newest to oldest and takes the first record whose path matches and whose from is
     * "Other" or "Web". That record is updated through from(response), and the view's listeners
     * get onResourceUpdate. Returns whether any record matched.
     */
    private fun mergeList(list: MutableList<ResourceInfo>, response: ResourceResponse, key: Int): Boolean {
        var matched: ResourceInfo? = null
        val xmgId = response.request?.url
        val targetPath = getUrlPath(xmgId)
        val iterator = list.listIterator(list.size)

        //todo 需要处理过期的资源
        while (iterator.hasPrevious()) {
            val info = iterator.previous()
            val sourceXmgId = info.url
            val sourcePath = getUrlPath(sourceXmgId)
            if (sourcePath == targetPath && (info.from == "Other" || info.from == "Web")) {
                matched = info
                break
            }
        }
        matched?.let {
            it.from(response)
            eventMap[key]?.let { events ->
                for (event in events) {
                    event.onResourceUpdate(it)
                }
            }
            return true
        } ?: return false

    }


    private fun listenWebViewClient() {
        // Registers on the hybrid package's WebViewMonitor, a different class with the same simple
        // name. Both intercept overloads feed wrapInterceptRequest, setWebViewClient attaches the
        // predictor listener, and destroy empties the view's list.
        com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor.addLancetClient(object : WebViewLancetClient() {
            override fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest?, wrapper: ObjectWrapper<WebResourceResponse?>?) {
                super.shouldInterceptRequest(webView, request, wrapper)
                wrapInterceptRequest(webView, request?.url.toString(), request, wrapper?.target)
            }

            override fun shouldInterceptRequest(webView: WebView?, url: String?, wrapper: ObjectWrapper<WebResourceResponse?>?) {
                super.shouldInterceptRequest(webView, url, wrapper)
                // The URL-only overload has no WebResourceRequest, so the record's request stays
                // null.
                wrapInterceptRequest(webView, url, null, wrapper?.target)
            }

            override fun setWebViewClient(webView: WebView?, wrapper: ObjectWrapper<WebViewClient>?) {
                super.setWebViewClient(webView, wrapper)
                webView?.let {
                    listenTTWebViewPredictor(it)
                }
            }

            override fun destroy(webView: WebView?) {
                super.destroy(webView)
                clearResource(webView)
            }
        })
    }

    /**
     * The size check runs before the add: a list of 301 drops its oldest entry and then appends,
     * so it stays at 301. A null view is stored under key 0, but emit skips null views, so no
     * listener hears about it.
     */
    internal fun addResource(webView: View?, info: ResourceInfo) {
        synchronized(this@WebViewMonitor) {
            if (resourceMap.containsKey(webView.hashCode())) {
                // 过滤掉多余的个数
                resourceMap[webView.hashCode()]?.let {
                    if (it.size > MAX_SIZE) {
                        it.removeAt(0)
                    }
                    it.add(info)
                }
            } else {
                resourceMap[webView.hashCode()] = ArrayList<ResourceInfo>().apply { add(info) }
            }
            emit(webView, info)
        }
    }

    fun clearResource(webView: WebView?) {
        synchronized(this@WebViewMonitor) {
            // Empties the list but keeps the key, so mergeResponse's fallback loop still visits
            // this view.
            if (resourceMap.containsKey(webView.hashCode())) {
                resourceMap[webView.hashCode()]?.clear()
            }
        }
    }

    /**
     * Null views are ignored. Adding the same listener twice keeps both entries, so it is then
     * called twice per event.
     */
    fun register(webView: WebView?, eventListener: ResourceEventListener) {
        webView?.let {
            synchronized(this@WebViewMonitor) {
                if (eventMap.containsKey(it.hashCode())) {
                    eventMap[it.hashCode()]?.add(eventListener)
                } else {
                    eventMap[it.hashCode()] = arrayListOf(eventListener)
                }
            }
        }
    }

    fun unRegister(webView: WebView?, eventListener: ResourceEventListener) {
        webView?.let {
            synchronized(this@WebViewMonitor) {
                if (eventMap.containsKey(it.hashCode())) {
                    // Removes only the first equal entry, and the list stays in the map even when
                    // empty.
                    eventMap[it.hashCode()]?.remove(eventListener)
                }
            }
        }
    }

    private fun emit(webView: View?, info: ResourceInfo) {
        webView?.let {
            // Listeners run while the lock is held. Because the lock is reentrant, the nested lock
            // taken on the call from addResource does not deadlock.
            synchronized(this@WebViewMonitor) {
                val observerList = eventMap[it.hashCode()]
                observerList?.let {
                    for (observer in observerList) {
                        observer.onResourceEvent(info)
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless Stark is enabled. The record is stored at once with the intercepted
     * request and response. Later, on the handler thread, the view's loader responses are searched
     * newest first for a non-preload one with the same path. If one is found, it is copied into
     * the record and listeners get onResourceUpdate.
     */
    internal fun wrapInterceptRequest(webView: WebView?, url: String?, request: WebResourceRequest?, response: WebResourceResponse?) {
        if (Stark.isStarkEnabled()) {
            try {
                val info = ResourceInfo()
                info.url = url
                info.request = request
                info.response = response
                addResource(webView, info)
                handler.post {
                    ResourceManager.getInstanceOrNullResponseList(webView).let {
                        val iterator = it.listIterator(it.size)
                        var res: ResourceResponse? = null
                        while (iterator.hasPrevious()) {
                            val previous = iterator.previous()
                            val sourcePath = getUrlPath(previous.request?.url)
                            val targetPath = getUrlPath(url)
                            if (sourcePath == targetPath && previous.request?.isPreload() != true) {
                                res = previous
                                break
                            }
                        }
                        if (res != null) {
                            info.from(res)
                            // The listener list is copied under the lock so that callbacks run
                            // outside it and can register or unregister without touching a list
                            // being iterated.
                            synchronized(this@WebViewMonitor) { eventMap[webView.hashCode()]?.toList() }?.let {
                                for (observer in it) {
                                    observer.onResourceUpdate(info)
                                }
                            }
                        }
                    }
                }
            } catch (ex: Throwable) {
                XDBLog.e("webview", ex)
            }
        }
    }

    private const val MAX_SIZE = 300

    /**
     * Runs on first access to the object, so handler is ready before any hook can post to it.
     */
    init {
        val handlerThread = HandlerThread("web_client")
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

}
