/*
 * Runs when performance data is copied for a navigation. It stores the perf event and, if the
 * front end has already asked for this navigation, it builds the combined report. The report holds
 * the jsb events, the resource events, the container info and any saved front-end payload, and it
 * is sent on an IO task. It handles the case where the front-end request arrives first;
 * WebViewHook's JsBridge handles the opposite order.
 */
package com.bytedance.pia.devtool.plugin

import com.bytedance.android.monitorV2.entity.ContainerInfo
import com.bytedance.android.monitorV2.event.CommonEvent
import com.bytedance.android.monitorV2.event.HybridEvent
import com.bytedance.android.monitorV2.webview.IWebViewNavigationDebugger
import com.bytedance.ies.stark.util.Task
import org.json.JSONArray
import org.json.JSONObject

class NavigationDebugger : IWebViewNavigationDebugger {
    internal lateinit var plugin: CustomReportPlugin

    override fun onWillCopyPerformance(navigationId: String, webViewHashCode: Int, map: Map<String, Any>, event: HybridEvent) {
        val perfJson = JSONObject()
        // The cast requires a CommonEvent; b() supplies the container info that ends up under
        // container.perf.containerInfo.
        val containerInfo: ContainerInfo? = (event as CommonEvent).b()
        perfJson.put("containerInfo", containerInfo?.toJsonObject())
        // Stored before any view check so JsBridge can still read it if the front-end request
        // comes later.
        plugin.perfEvents[navigationId] = event
        if (plugin.viewMap.containsKey(webViewHashCode)) {
            // If the WebView has been collected, get() returns null and nothing is sent; the
            // navigation stays in pendingResponse.
            plugin.viewMap[webViewHashCode]?.get()?.let { v ->
                if (plugin.pendingResponse.contains(navigationId)) {
                    // 去加工
                    plugin.pendingResponse.remove(navigationId)
                    // The payload JsBridge saved when it arrived without a pending response; it is
                    // added only when present.
                    val data = plugin.frontEndRequests[navigationId]
                    val rootJson = JSONObject()
                    val clientJson = JSONObject()
                    val jsb = JSONArray()
                    // Only events tagged with this navigation id and with a non-null a()
                    // contribute entries.
                    for (event in plugin.jsbEvents) {
                        event as CommonEvent
                        if (event.i().navigationId == navigationId) {
                            event.a()?.let {
                                jsb.put(it.toJsonObject())
                            }
                        }
                    }
                    clientJson.put("jsb", jsb)
                    val resource = JSONArray()
                    for (event in plugin.resourceEvents) {
                        event as CommonEvent
                        if (event.i().navigationId == navigationId) {
                            event.a()?.let {
                                resource.put(it.toJsonObject())
                            }
                        }
                    }
                    clientJson.put("resources", resource)
                    rootJson.put("client", clientJson)

                    val perf = JSONObject()
                    perf.put("perf", perfJson)
                    rootJson.put("container", perf)

                    // The perf entry is consumed here because its container info is already copied
                    // into perfJson.
                    plugin.perfEvents.remove(navigationId)
                    // Drops only this navigation's events; other pending navigations keep their
                    // jsb and resource entries.
                    plugin.resourceEvents.removeAll { (it as? CommonEvent)?.i()?.navigationId == navigationId }
                    plugin.jsbEvents.removeAll { (it as? CommonEvent)?.i()?.navigationId == navigationId }
                    if (data != null) {
                        rootJson.put("frontEnd", data)
                    }
                    // rootJson is complete before the task is queued, so the IO thread only
                    // performs the send.
                    Task.executeIO {
                        plugin.sendToRemote("xdb_msg", rootJson, v)
                    }
                }
            }
        }
    }

}
