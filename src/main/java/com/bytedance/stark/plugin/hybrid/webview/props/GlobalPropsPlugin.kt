/*
 * Reads a web page's global props into WebViewMonitor and answers remote requests for them. Once
 * the application is created, a client attached to WebViewMonitor handles the first page finish of
 * each WebView. It pulls window.__globalprops through JavaScript, stores the result, and
 * subscribes a listener on the "xdb_globalprops" channel. That listener replies to "get_props"
 * messages with the stored map. Destroying the WebView unsubscribes the listener and clears the
 * props, so a later page finish starts again.
 */
package com.bytedance.stark.plugin.hybrid.webview.props

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.bytedance.ies.stark.framework.service.remote.IRemoteMessageListener
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.StarkJsonUtil
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor
import org.json.JSONObject

class GlobalPropsPlugin : Plugin() {
    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        addRemoteListener()
    }

    override fun createPluginModule(): PluginModule {
        return GlobalPropsPluginModule()
    }

    /**
     * 添加远程listener，sdk可以给web传props
     */
    private fun addRemoteListener() {
        WebViewMonitor.addLancetClient(object : WebViewLancetClient() {
            // Both maps key on the WebView's hashCode, with 0 standing for a null view, so every
            // null view shares one entry.
            var initMap: MutableMap<Int, Boolean> = LinkedHashMap()
            var listenerMap: MutableMap<Int, IRemoteMessageListener?> = LinkedHashMap()
            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
                val isInited = initMap[view?.hashCode() ?: 0]
                // A true flag means props were already read and a listener subscribed for this
                // view, so later page finishes skip both steps until destroy resets the flag.
                if (isInited != null && isInited == true) {
                    return
                }
                initMap.put(view?.hashCode() ?: 0, true)
                // evaluateJavascript exists only from API 19; on older devices props are not read,
                // but the listener is still subscribed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        view?.evaluateJavascript(
                            "(window.__globalprops && typeof (window.__globalprops.getGlobalProps) === `function`) ? JSON.parse(window.__globalprops.getGlobalProps()) : window.__globalprops"
                        ) { map ->
                            if (map.startsWith("{")) {
                                // The callback gets the result encoded as JSON, so only an object
                                // (starting with "{") is parsed; "null" or other values leave the
                                // props untouched.
                                val propsMap = StarkJsonUtil.fromJson(
                                    map,
                                    MutableMap::class.java
                                ) as? MutableMap<String, Any>
                                if (propsMap != null) {
                                    WebViewMonitor.setGlobalProps(view, propsMap)
                                }
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
                // Any exception from message handling is swallowed here, so one bad message cannot
                // escape the listener.
                val listener:IRemoteMessageListener = object : IRemoteMessageListener  {
                    override fun call(msg: Any?) {
                        try {
                            handleRemoteMessage(msg, view)
                        } catch (e: Exception) {
                        }
                    }

                }
                // The same listener instance is kept so destroy can unsubscribe exactly what was
                // subscribed.
                listenerMap.put(view?.hashCode() ?:0,listener)
                WebViewMonitor.remoteService?.subscribeInstanceMessage(view, "xdb_globalprops", listener)
            }

            override fun destroy(view: WebView?) {
                super.destroy(view)
                val listener = listenerMap[view?.hashCode() ?: 0]
                if(listener != null) {
                    WebViewMonitor.remoteService?.unsubscribeInstanceMessage(view,"xdb_globalprops",listener)
                }
                initMap[view?.hashCode() ?: 0] = false
                listenerMap.remove(view?.hashCode() ?: 0)
                // An empty map replaces the props, so a later "get_props" replies with empty data.
                WebViewMonitor.setGlobalProps(view, LinkedHashMap())
            }
        })
    }

    /**
     * 处理web通信消息
     */
    private fun handleRemoteMessage(o: Any?, view: View?) {
        try {
            val msg = o as String
            val jsonObject = JSONObject(msg)
            // For example, {"type":"get_props"} is answered with
            // {"data":{...props},"type":"get_props_resp"}; other types get no reply.
            if(jsonObject.optString("type") == "get_props") {
                // Uses the same hashCode-or-0 key as the lancet client; when no map is stored,
                // nothing is sent.
                val propsMap = WebViewMonitor.propsMap.get(view?.hashCode()?:0) as Map<String,Any>?
                if(propsMap != null) {
                    WebViewMonitor.sendMsgToRemote("xdb_globalprops",JSONObject().apply{
                        this.put("data",JSONObject(StarkJsonUtil.toJson(propsMap)))
                        this.put("type","get_props_resp")
                    }.toString(),view)
                }
            }
        }catch (e:Exception) {
            Log.e(TAG, "e===>" + e.message)
        }
    }

    /**
     * Pairs an EditText with a two-element range, which starts as null and [0, 0].
     */
    class SearchResult {
        var editText: EditText? = null
        var range: Array<Int> = arrayOf(0, 0)
    }
}
