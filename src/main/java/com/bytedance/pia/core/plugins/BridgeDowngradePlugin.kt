/*
 * Routes bridge calls through a host BridgeHandler as a fallback path. enqueueRequest pushes each
 * call into an EventQueue. On "event-on-bind-bridge-handle", a consumer is installed that sends
 * each request to the handler passed as the event's first argument. Parameters go out as a
 * JSONObject, and the handler's JSONObject reply is turned back into nested
 * JavaOnlyMap/JavaOnlyArray values for the JS callback.
 */
package com.bytedance.pia.core.plugins

import com.bytedance.pia.core.Manifest
import com.bytedance.pia.core.api.bridge.BridgeHandler
import com.bytedance.pia.core.api.common.Consumer2
import com.bytedance.pia.core.runtime.PageContext
import com.bytedance.pia.core.runtime.PluginBase
import com.bytedance.pia.core.utils.EventQueue
import com.bytedance.vmsdk.jsbridge.utils.Callback
import com.bytedance.vmsdk.jsbridge.utils.JavaOnlyArray
import com.bytedance.vmsdk.jsbridge.utils.JavaOnlyMap
import com.bytedance.vmsdk.jsbridge.utils.ReadableMap
import org.json.JSONArray
import org.json.JSONObject

class BridgeDowngradePlugin(runtime: PageContext, manifest: Manifest) : PluginBase(runtime) {
  
  private val manifest: Manifest
  private val requests: EventQueue<BridgeRequest>
  
  override fun pluginName(): String {
    return "bridgeDowngrade"
  }
  
  internal class BridgeRequest(val method: String?, val params: ReadableMap?, val callback: Callback?)
  
  override fun onEvent(event: String, vararg args: Any) {
    /**
     * Only the bind event installs a consumer; every other event is ignored.
     */
    if ("event-on-bind-bridge-handle" != event) {
      return
    }
    requests.setConsumer(object : Consumer2<BridgeRequest> {
      override fun accept(request: BridgeRequest) {
        // The handler comes from the captured event arguments, so each later request uses whatever
        // was bound by the most recent bind event.
        val handler = args[0] as? BridgeHandler
        if (handler == null) {
          if (request.callback != null) {
            // Without a usable handler, the caller is told so through a map with code -2 rather
            // than left waiting.
            request.callback.invoke(JavaOnlyMap().also { it.put("code", -2) } as Any)
          }
          return
        }
        val pageUrl = runtime.getUrl().toString()
        val method = request.method
        val params: ReadableMap? = request.params
        // Parameters that are not a JavaOnlyMap reach the handler as a null JSONObject.
        val json: JSONObject? = (params as? JavaOnlyMap)?.toJSONObject()
        handler.handle(pageUrl, method, json, object : Consumer2<JSONObject?> {
          override fun accept(json: JSONObject?) {
            // A null reply from the handler reaches the callback as null.
            request.callback?.invoke(toJavaOnlyMap(json))
          }
        })
      }
    })
  }
  
  fun enqueueRequest(method: String?, map: ReadableMap?, callback: Callback?) {
    requests.push(BridgeRequest(method, map, callback))
  }
  
  /**
   * Copies recursively: nested objects and arrays are converted depth-first, so {"a":{"b":[1]}}
   * becomes a map holding a map holding a JavaOnlyArray.
   */
  private fun toJavaOnlyMap(json: JSONObject?): JavaOnlyMap? {
    if (json == null) {
      return null
    }
    val iterator: Iterator<String> = json.keys()
    val map = JavaOnlyMap()
    while (iterator.hasNext()) {
      val key: String = iterator.next()
      val value = json.opt(key)
      if (value is JSONObject) {
        map.put(key, toJavaOnlyMap(value as JSONObject?))
      } else if (value is JSONArray) {
        map.put(key, toJavaOnlyArray(value as JSONArray?))
      } else if (value === JSONObject.NULL) {
        map.put(key, null)
      } else {
        map.put(key, value)
      }
    }
    return map
  }
  
  private fun toJavaOnlyArray(array: JSONArray?): JavaOnlyArray? {
    if (array == null) {
      return null
    }
    val result = JavaOnlyArray()
    val length = array.length()
    var i = 0
    while (i < length) {
      val value = array.opt(i)
      when (value) {
        is JSONObject -> {
          result.add(toJavaOnlyMap(value as JSONObject?))
        }
        is JSONArray -> {
          result.add(toJavaOnlyArray(value as JSONArray?))
        }
        else -> {
          result.add(value)
        }
      }
      i++
    }
    return result
  }
  
  companion object {}
  
  init {
    requests = EventQueue<BridgeRequest>()
    this.manifest = manifest
  }
}
