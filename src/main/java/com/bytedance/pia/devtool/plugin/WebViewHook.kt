/*
 * Hooks WebView loading to expose a JavaScript bridge named hdtJSBCommunicate. Each bridge call
 * records the view under its navigation id. If a response is pending for that navigation, the call
 * assembles and sends the report right away; otherwise it stores the front-end payload so
 * NavigationDebugger can attach it later.
 */
package com.bytedance.pia.devtool.plugin

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.bytedance.android.monitorV2.event.CommonEvent
import com.bytedance.android.monitorV2.webview.k
import com.bytedance.ies.stark.util.ObjectWrapper
import com.bytedance.ies.stark.util.Task
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

class WebViewHook : WebViewLancetClient() {
    internal lateinit var plugin: CustomReportPlugin

    override fun loadUrl(view: WebView?, wrapper: ObjectWrapper<String>?, map: MutableMap<String, String>?) {
        super.loadUrl(view, wrapper, map)
        // This runs after every loadUrl; re-adding an interface under the same name replaces the
        // previously injected object.
        view?.addJavascriptInterface(JsBridge(view), "hdtJSBCommunicate")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (view != null) {
            kotlin.runCatching {
            }.onFailure {
                Log.d("CustomReport", "try to listen from instance panel but:$it")
            }
        }
    }

    inner class JsBridge(private val view: WebView) {
        @JavascriptInterface
        fun communicateToPlatform(jsonStr: String) {
            try {
                val frontEndData = JSONObject(jsonStr)
                val cInfo: MutableMap<String, Any> = k.a().a(view)
                // The map for this view must hold a String under navigation_id; otherwise the cast
                // throws and the catch below absorbs it.
                val uuid: String = cInfo["navigation_id"] as String
                Log.d("CustomReportPlugin", "call JSB, navigationId = $uuid")
                val weakRef = WeakReference(view)
                // Keyed by hashCode so NavigationDebugger can look up the view from its
                // webViewHashCode; the weak reference does not keep the WebView alive.
                plugin.navigationMap[uuid] = view.hashCode()
                plugin.viewMap[view.hashCode()] = weakRef
                if (plugin.pendingResponse.contains(uuid)) {
                    // 去加工
                    val root = JSONObject()
                    val client = JSONObject()
                    val jsb = JSONArray()
                    for (jsbEvent in plugin.jsbEvents) {
                        jsbEvent as CommonEvent
                        if (jsbEvent.i().navigationId == uuid) {
                            jsb.put(jsbEvent.a()?.toJsonObject())
                        }
                    }
                    client.put("jsb", jsb)
                    val resource = JSONArray()
                    for (event in plugin.resourceEvents) {
                        event as CommonEvent
                        if (event.i().navigationId == uuid) {
                            resource.put(event.a()?.toJsonObject())
                        }
                    }
                    client.put("resources", resource)
                    root.put("client", client)

                    val container = JSONObject()
                    val perf = plugin.perfEvents[uuid]
                    // Without a recorded perf event, perf is an empty object, so the report keeps
                    // the same shape.
                    if (perf != null) {
                        perf as CommonEvent
                        val perfItem = JSONObject()
                        perfItem.put("containerInfo", perf.b()?.toJsonObject())
                        container.put("perf", perfItem)
                    } else {
                        container.put("perf", JSONObject())
                    }
                    root.put("container", container)
                    root.put("frontEnd", frontEndData)
                    Task.executeIO {
                        plugin.sendToRemote("xdb_msg", root, view)
                    }
                    // Removed right after the send is queued, not after it completes, so a repeat
                    // call for this id takes the storing branch.
                    plugin.pendingResponse.remove(uuid)
                } else {
                    // A later call for the same navigation overwrites the stored payload.
                    plugin.frontEndRequests[uuid] = frontEndData
                }

            } catch (e: Throwable) {
                // Malformed JSON, a missing navigation id or any other failure is only printed;
                // the JavaScript caller gets no error.
                e.printStackTrace()
            }
        }

    }
}
