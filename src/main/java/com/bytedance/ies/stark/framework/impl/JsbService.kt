/*
 * Keeps a record of JS bridge traffic from WebView and Lynx containers, pairs each request with
 * its response by id, and lets registered interceptors rewrite request params and responses. A
 * request goes into a bounded history list and into a pending map keyed by id. A later response
 * looks the request up in the map and removes it, and listeners are told about the same request
 * object twice: once on request and once on response. It also injects a bridge object into
 * WebViews that runs a matching method from JsbManager and calls back into the page.
 */
package com.bytedance.ies.stark.framework.impl

import android.os.Build
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.bytedance.ies.stark.core.jsb.IBridgeMethod
import com.bytedance.ies.stark.core.jsb.IJsbService
import com.bytedance.ies.stark.core.jsb.ILynxJSBService
import com.bytedance.ies.stark.core.jsb.JsbInterceptor
import com.bytedance.ies.stark.core.jsb.JsbListener
import com.bytedance.ies.stark.core.jsb.JsbManager
import com.bytedance.ies.stark.core.jsb.JsbRequest
import com.bytedance.ies.stark.core.jsb.JsbResponse
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.util.Task
import com.bytedance.ies.stark.util.ViewUtil

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONException
import org.json.JSONObject

internal class JsbService : IJsbService {

  /**
   * 请求列表的最大长度
   */
  private val MAX_SIZE = 300

  /**
   * 拦截器集合.
   */
  private val interceptors = CopyOnWriteArrayList<JsbInterceptor>()

  /**
   * Jsb监听器集合
   */
  private val jsbListeners = CopyOnWriteArrayList<JsbListener>()

  /**
   * 请求集合
   */
  private val requestMap = mutableMapOf<String, JsbRequest>()
  /**
   * History of requests, oldest first; entries stay here after their response, while requestMap
   * only holds requests still awaiting one.
   */
  private val jsbRequestList = mutableListOf<JsbRequest>()
  /**
   * Holds at most one method per methodName, because addBridgeMethod replaces any earlier entry
   * with the same name.
   */
  private val methodList = mutableListOf<IBridgeMethod>()

  override fun getMethodList(): List<IBridgeMethod> {
    return methodList
  }

  override fun getRequestList(): List<JsbRequest> {
    return jsbRequestList
  }

  override fun getRequest(id: String?): JsbRequest? {
    return requestMap[id]
  }

  /**
   * A WebView only matches requests with container type "web", and any other view, null included,
   * only matches non-web ones; the weak target must then equal the view, so an untargeted request
   * matches only a null view.
   */
  override fun isTargetRequest(view: Any?, it: JsbRequest): Boolean {
    return if (view is WebView && it.containerType != "web" ||
            view !is WebView && it.containerType == "web"
    ) {
      false
    } else it.target?.get() == view
  }

  /**
   * Same container check as isTargetRequest, but it also accepts requests with no target or a
   * target that has been collected.
   */
  override fun isTargetOrNullRequest(view: Any?, it: JsbRequest): Boolean {
    return if (view is WebView && it.containerType != "web" ||
            view !is WebView && it.containerType == "web"
    ) {
      false
    } else it.target?.get() == view || it.target == null || it.target?.get() == null
  }

  @Synchronized
  override fun getInstanceRequestList(view: Any?): List<JsbRequest> {
    val list = mutableListOf<JsbRequest>()
    jsbRequestList.forEach {
      if (it.target?.get() == view) {
        list += it
      }
    }
    return list
  }

  @Synchronized
  override fun getInstanceOrNullRequestList(view: Any?): List<JsbRequest> {
    val list = mutableListOf<JsbRequest>()
    jsbRequestList.forEach {
      if (isTargetOrNullRequest(view, it)) {
        list += it
      }
    }
    return list
  }

  override fun onCreate() {
  }

  @Synchronized
  override fun clearInstanceRequest(view: Any?) {
    val iterator = jsbRequestList.iterator()
    while (iterator.hasNext()) {
      if (iterator.next().target?.get() == view) {
        iterator.remove()
      }
    }
    val requestMapIterator = requestMap.iterator()
    while (requestMapIterator.hasNext()) {
      if (requestMapIterator.next().value.target?.get() == view) {
        requestMapIterator.remove()
      }
    }
  }

  @Synchronized
  override fun clearInstanceOrNullRequest(view: Any?) {
    val iterator = jsbRequestList.iterator()
    while (iterator.hasNext()) {
      if (isTargetOrNullRequest(view, iterator.next())) {
        iterator.remove()
      }
    }
  }

  /**
   * A null view yields a "lynx" request with no target.
   */
  override fun buildRequest(view: View?): JsbRequest {
    return JsbRequest().apply {
      this.containerType = if (view is WebView) "web" else "lynx"
      view?.let {
        this.target = WeakReference(it)
      }
      this.startTime = System.currentTimeMillis()
      // Inside apply, hashCode() is the new JsbRequest's own; a second request with the same id
      // replaces the first in requestMap.
      this.id = hashCode().toString()
    }
  }

  @Synchronized
  override fun request(request: JsbRequest) {
    request.id?.let {
      requestMap[it] = request
    }
    // Listeners see the request before it enters the history list.
    jsbListeners.forEach {
      it.handle(request)
    }
    if (jsbRequestList.size > MAX_SIZE) {
      jsbRequestList.removeAt(0)
    }
    jsbRequestList.add(request)
  }

  @Synchronized
  override fun response(id: String?, response: JsbResponse) {
    // A null or unknown id is ignored; otherwise the response is attached and the request leaves
    // the pending map before listeners run again.
    id?.let {
      val jsbRequest = requestMap[it] ?: return@let
      jsbRequest.setResponse(response)
      requestMap.remove(id)
      jsbListeners.forEach { listener ->
        listener.handle(jsbRequest)
      }
    }
  }

  override fun addJsbListener(jsbListener: JsbListener) {
    jsbListeners.add(jsbListener)
  }

  override fun removeJsbListener(jsbListener: JsbListener) {
    jsbListeners.remove(jsbListener)
  }

  override fun addJsbInterceptor(interceptor: JsbInterceptor) {
    interceptors.add(interceptor)
  }

  override fun removeJsbInterceptor(interceptor: JsbInterceptor) {
    interceptors.remove(interceptor)
  }

  override fun interceptJsbRequest(name: String, paramsJson: JSONObject?): JSONObject? {
    var result: JSONObject? = null
    // Every interceptor runs, and the last non-null result wins; for example, if A returns x and B
    // returns null, the result is x.
    interceptors.forEach {
      result = it.interceptRequest(name, paramsJson) ?: result
    }
    return result
  }

  override fun interceptJsbResponse(name: String, response: JSONObject?): JSONObject? {
    var result: JSONObject? = null
    interceptors.forEach {
      result = it.interceptResponse(name, response) ?: result
    }
    // put returns the same object, so a non-null result is marked and returned, and null stays
    // null.
    return result?.put("hdt_proxy", "true")
  }

  override fun addBridgeMethod(method: IBridgeMethod) {
    // Replacing by name moves the new method to the end of the list.
    methodList.firstOrNull { it.methodName == method.methodName }?.let {
      methodList.remove(it)
    }
    methodList.add(method)
  }

  override fun postEvent(view: View?, event: String, eventData: JSONObject?) {
    // Lynx is checked first; a view that is neither Lynx nor a WebView gets no event.
    if (view != null && ViewUtil.isLynxView(view)) {
      ServiceManager.getService(ILynxJSBService::class.java)?.postEvent(view, event, eventData)
    } else if (view is WebView) {
      Task.runOnUiThread {
        val jsonObject = JSONObject().apply {
          put("event", event)
          put("data", eventData)
        }
        val script = "javascript:window.onHDTEvent && window.onHDTEvent(${jsonObject})"
        // evaluateJavascript exists from KitKat onward; older versions run the script as a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          view.evaluateJavascript(script, null)
        } else {
          view.loadUrl(script)
        }
      }
    }
  }

  override fun buildSuccessfulResponse(data: JSONObject?, msg: String?): JSONObject {
    return JSONObject().apply {
      put("code", 1)
      // With org.json, putting null removes the key, so null data leaves "data" out.
      put("data", data)
      msg?.let {
        put("msg", msg)
      }
    }
  }

  @Throws(JSONException::class)
  override fun buildFailedResponse(msg: String?, code: Int): JSONObject {
    return JSONObject().apply {
      put("code", code)
      msg?.let {
        put("msg", msg)
      }
    }
  }

  override fun injectHDTJSB(view: View?) {
    if (view is WebView) {
      // Removing first lets a repeated injection replace the earlier bridge object.
      view.removeJavascriptInterface("hdtJSB")
      // Bridge object exposed to the page; keeps only a weak reference to the WebView
      view.addJavascriptInterface(object {
        val viewRef = WeakReference<WebView>(view)
        @JavascriptInterface
        @Throws(JSONException::class)
        fun handle(requestStr: String) {
          viewRef.get()?.let { webView ->
            val requestJson = JSONObject(requestStr)
            val params = requestJson.optJSONObject("params")
            val methodName = requestJson.optString("method")
            val callbackId = requestJson.optString("callbackId")
            // The context is updated before it is read, so the method sees this WebView as the
            // requester.
            JsbManager.updateBridgeContextMap(webView) {
              it.setRequestView(webView)
            }
            val bridgeContext = JsbManager.getBridgeContext(webView)
            // With no method of that name, nothing runs and the page gets no callback.
            JsbManager.getMethodList().lastOrNull { it.methodName == methodName }?.handle(bridgeContext, params) {
              // callbackId is split on dots and walked from window: "a.b.cb" calls window.a.b.cb
              // with this set to window.a.b and the result JSON as its argument.
              val script = "javascript:(function(){var p=${JSONObject.quote(callbackId)}.split('.'),o=window,t=window;" +
                  "for(var i=0;i<p.length&&o!=null;i++){t=o;o=o[p[i]];}" +
                  "if(typeof o==='function'){o.call(t,$it);}})()"
              // WebView script calls have to run on the UI thread.
              Task.runOnUiThread {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                  webView.evaluateJavascript(script, null)
                } else {
                  webView.loadUrl(script)
                }
              }
            }
          }
        }
      }, "hdtJSB")
    }
  }

}
