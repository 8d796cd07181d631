/*
 * addContext stores per-WebView entries in a weak map, and getContext reads them as a snapshot.
 * customReport merges them into a copy of the report's extra before sending it to HybridMonitor. A
 * page with no context sends its CustomInfo unchanged.
 */
package com.bytedance.android.monitorV2.webview

import android.webkit.WebView
import com.bytedance.android.monitorV2.HybridMonitor
import com.bytedance.android.monitorV2.entity.CustomInfo
import org.json.JSONObject
import java.util.WeakHashMap

/**
 * The hybrid monitor's WebView side: context values set on a page travel with every custom report
 * made for it, under "context".
 */
class WebViewMonitorHelper private constructor() {
    /**
     * Weak keys let a destroyed WebView's entries be collected without an explicit remove.
     */
    private val contexts = WeakHashMap<WebView, MutableMap<String, String>>()

    @Synchronized
    fun addContext(webView: WebView?, key: String?, value: String?) {
        if (webView == null || key == null || value == null) return
        // Entries keep insertion order per page, and a repeated key replaces its value in place.
        contexts.getOrPut(webView) { linkedMapOf() }[key] = value
    }

    @Synchronized
    fun getContext(webView: WebView?): Map<String, String> = webView?.let { contexts[it]?.toMap() } ?: emptyMap()

    fun customReport(webView: WebView?, info: CustomInfo?) {
        if (info == null) return
        val context = getContext(webView)
        if (context.isEmpty()) {
            HybridMonitor.getInstance().customReport(info)
            return
        }
        // extra is re-parsed from its string form, so the caller's object is left unchanged. A
        // "context" key already present in extra is replaced.
        val extra = JSONObject(info.extra?.toString() ?: "{}").put("context", JSONObject(context))
        // The rebuilt info keeps every field of the original, except that a missing url is filled
        // from the WebView.
        HybridMonitor.getInstance().customReport(
            CustomInfo.Builder(info.eventName).setUrl(info.url ?: webView?.url).setCategory(info.category)
                .setMetric(info.metric).setExtra(extra).setCommon(info.common).setSample(info.sample)
                .setVirtualAID(info.virtualAid).setMonitorId(info.monitorId).build()
        )
    }

    companion object {
        private val holder by lazy { WebViewMonitorHelper() }

        @JvmStatic
        fun getInstance() = holder
    }
}
