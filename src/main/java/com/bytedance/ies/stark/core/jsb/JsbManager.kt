/*
 * Gives callers one entry point to the IJsbService found through ServiceManager, plus a per-view
 * store of HDTJSBContext objects. Nearly every method forwards to the service. When the lookup
 * yields null, each method returns a fixed fallback instead: an empty list, false, a new
 * JsbRequest, an empty JSONObject or null. Bridge contexts are keyed by the view's hashCode.
 * updateBridgeContextMap is the only path that stores a context, and getBridgeContext reads it
 * back.
 */
package com.bytedance.ies.stark.core.jsb

import android.view.View
import com.bytedance.ies.stark.framework.service.ServiceManager
import org.json.JSONObject

object JsbManager {

    /**
     * Resolved on first use and then reused for every later call.
     */
    private val jsbService by lazy {
        ServiceManager.getService(IJsbService::class.java)
    }

    private val bridgeContextMap = HashMap<Int, HDTJSBContext>()

    val jsbRequestList: List<JsbRequest>
        get() {
            return jsbService?.getRequestList() ?: ArrayList()
        }

    /**
     * When the view is null or nothing is stored for it, returns a new context without saving it,
     * so changes made to that context are lost. For example, after updateBridgeContextMap(v) {
     * it.setBizView(b) }, getBridgeContext(v).getBizView() returns b for as long as b is alive.
     */
    fun getBridgeContext(view: View?): HDTJSBContext {
        var context = HDTJSBContext()
        if (view == null) {
            return context
        }
        bridgeContextMap[view.hashCode()]?.let {
            context = it
        }
        return context
    }

    fun updateBridgeContextMap(view: View?, contextHandler: (HDTJSBContext) -> Unit) {
        if (view == null) {
            return
        }
        // Gets or creates the context, lets the handler change it, then stores it back so that a
        // first-time context persists for later lookups.
        var context = bridgeContextMap[view.hashCode()] ?: HDTJSBContext()
        contextHandler(context)
        bridgeContextMap[view.hashCode()] = context
    }

    fun getMethodList(): List<IBridgeMethod> {
        return jsbService?.getMethodList() ?: ArrayList()
    }

    fun getRequest(callId: String?): JsbRequest? {
        return jsbService?.getRequest(callId)
    }

    fun isTargetRequest(url: Any?, it: JsbRequest): Boolean {
        return jsbService?.isTargetRequest(url, it) ?: false
    }

    fun isTargetOrNullRequest(url: Any?, it: JsbRequest): Boolean {
        return jsbService?.isTargetOrNullRequest(url, it) ?: false
    }

    fun getInstanceRequestList(url: Any?): List<JsbRequest> {
        return jsbService?.getInstanceRequestList(url) ?: ArrayList()
    }

    fun getInstanceOrNullRequestList(url: Any?): List<JsbRequest> {
        return jsbService?.getInstanceOrNullRequestList(url) ?: ArrayList()
    }

    fun clearInstanceRequest(url: Any?) {
        jsbService?.clearInstanceRequest(url)
    }

    fun clearInstanceOrNullRequest(url: Any?) {
        jsbService?.clearInstanceOrNullRequest(url)
    }

    fun buildRequest(view: View?): JsbRequest {
        return jsbService?.buildRequest(view) ?: JsbRequest()
    }

    fun request(request: JsbRequest) {
        jsbService?.request(request)
    }

    fun response(callId: String?, response: JsbResponse) {
        jsbService?.response(callId, response)
    }

    fun addJsbListener(jsbListener: JsbListener) {
        jsbService?.addJsbListener(jsbListener)
    }

    fun removeJsbListener(jsbListener: JsbListener) {
        jsbService?.removeJsbListener(jsbListener)
    }

    fun addJsbInterceptor(interceptor: JsbInterceptor) {
        jsbService?.addJsbInterceptor(interceptor)
    }

    fun removeJsbInterceptor(interceptor: JsbInterceptor) {
        jsbService?.removeJsbInterceptor(interceptor)
    }

    fun interceptJsbRequest(name: String, rawData: JSONObject?): JSONObject? {
        return jsbService?.interceptJsbRequest(name, rawData)
    }

    fun interceptJsbResponse(name: String, rawData: JSONObject?): JSONObject? {
        return jsbService?.interceptJsbResponse(name, rawData)
    }

    fun addBridgeMethod(method: IBridgeMethod) {
        jsbService?.addBridgeMethod(method)
    }



    fun postEvent(target: View?, event: String, resultData: JSONObject?) {
        jsbService?.postEvent(target, event, resultData)
    }

    /**
     * Passes eventName on unchanged, null by default, whereas HDTBridgeEventCenter's publish
     * methods pass an empty string.
     */
    fun success(result: JSONObject?, eventName: String? = null): JSONObject {
        return jsbService?.buildSuccessfulResponse(result, eventName) ?: JSONObject()
    }

    fun fail(msg: String?, code: Int = 0): JSONObject {
        return jsbService?.buildFailedResponse(msg, code) ?: JSONObject()
    }



    fun injectHDTJSB(view: View?) {
        jsbService?.injectHDTJSB(view)
    }
}
