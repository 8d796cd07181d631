/*
 * Receives JSON strings from page JavaScript and forwards them to the remote debugging service
 * through ShadowMetricsPlugin.sendToRemote, tagged "__shadow_metrics__". When the monitor supports
 * it, the message is paired with monitor data by navigation id. If the plugin's monitor sink
 * already marked that id as pending, the combined payload goes out now. Otherwise the front-end
 * data is parked in frontEndRequests for the sink to send. Any failure is printed and the message
 * is dropped.
 */
package com.bytedance.pia.devtool.plugin

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.bytedance.android.monitorV2.event.CommonEvent
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import com.bytedance.ies.stark.util.Task
import com.bytedance.pia.devtool.resource.ResourceReader
import java.lang.ref.WeakReference
import org.json.JSONObject

class JavascriptBridge(private val webView: WebView, private val plugin: ShadowMetricsPlugin) {

    @JavascriptInterface
    fun communicateToPlatform(jsonStr: String) {
        try {
            var navigationId = ""
            val frontEnd = JSONObject(jsonStr)
            val monitorInstance = WebViewMonitorHelper.getInstance()
            // Without this method on the monitor no pairing happens, and the front-end data is
            // forwarded at once with no container section.
            if (ResourceReader.hasMethod(monitorInstance, "getExtraInfo")) {

                // A missing or non-string navigation_id makes this cast throw, which ends in the
                // catch below with nothing sent.
                navigationId = WebViewMonitorHelper.getInstance().getContext(webView)["navigation_id"] as String
                Log.d("ShadowMetricsPlugin row", "FE call JSB, navigationId = $navigationId")
                val viewRef = WeakReference(webView)
                // These two maps let the plugin's monitor sink find this WebView from a navigation
                // id later, while holding it only weakly.
                navigationId?.let { plugin.navigationMap.put(it, webView.hashCode()) }
                plugin.viewMap.put(webView.hashCode(), viewRef)

                if (plugin.pendingResponse.contains(navigationId)) {
                    val payload = JSONObject().apply {
                        put("type", "__shadow_metrics__")
                        put("frontEnd", frontEnd)
                    }

                    val container = JSONObject().apply {
                        put("perf", JSONObject().apply {
                            // perfEvents holds the monitor's performance event, if it had one, so
                            // "perf" may be an empty object.
                            val perf = plugin.perfEvents[navigationId]
                            if (perf != null) {
                                put(
                                    "containerInfo",
                                    (perf as CommonEvent).containerInfo?.toJsonObject()
                                )
                            }
                        })
                    }
                    payload.put("container", container)

                    Task.executeIO {
                        plugin.sendToRemote("xdb_msg", payload, webView)
                    }
                    // Clearing the mark means a later call with the same id is parked instead of
                    // sent again.
                    plugin.pendingResponse.remove(navigationId)
                } else {
                    navigationId?.let { plugin.frontEndRequests.put(it, frontEnd) }
                }
            } else {
                val payload = JSONObject().apply {
                    put("type", "__shadow_metrics__")
                    put("frontEnd", frontEnd)
                }
                Task.executeIO {
                    plugin.sendToRemote("xdb_msg", payload, webView)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

}
