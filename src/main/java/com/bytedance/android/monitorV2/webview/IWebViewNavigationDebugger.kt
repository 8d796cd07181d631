/*
 * Every callback has an empty default body, so an implementer overrides only the navigation
 * moments it needs to watch.
 */
package com.bytedance.android.monitorV2.webview

import com.bytedance.android.monitorV2.event.HybridEvent

/**
 * A debug tool that watches a web page's navigations: the events queued during one, its start, its
 * finish and the performance event copied for it.
 */
interface IWebViewNavigationDebugger {
    fun onEventEnqueue(event: HybridEvent) {}

    fun onPageStart(navigationId: String) {}

    fun onPageFinished(navigationId: String) {}

    fun onWillCopyPerformance(navigationId: String, webViewHashCode: Int, map: Map<String, Any>, event: HybridEvent) {}
}
