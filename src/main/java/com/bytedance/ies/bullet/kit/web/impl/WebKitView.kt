/*
 * Wraps a WebView with JavaScript on and this object exposed as JS2NativeBridge. A page message
 * reaches call on the WebView's bridge thread, is parsed there and dispatched on the view's
 * thread, where dispatch builds the name-to-method table on first use and routes to an IDL generic
 * method, a JSON method or a core IDL method, each answering through reply. Every outbound
 * message, reply or event, goes through post. release unregisters the event sender, releases the
 * methods and destroys the WebView, so the view cannot be used after it.
 */
package com.bytedance.ies.bullet.kit.web.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.kit.bridge.IIDLGenericBridgeMethod
import com.bytedance.ies.bullet.core.kit.service.IBridgeService
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.web.export.BulletWebViewClient
import com.bytedance.ies.bullet.kit.web.jsbridge.CancelDownloadWebMethod
import com.bytedance.ies.bullet.monitor.reliability.SendCustomPerfMetricMethod
import com.bytedance.ies.bullet.prefetchv2.bridge.BulletPrefetchMethod
import com.bytedance.ies.bullet.preloadv2.jsb.BulletClearPreloadCacheBridge
import com.bytedance.ies.bullet.preloadv2.jsb.BulletPreloadResourceBridge
import com.bytedance.ies.bullet.service.base.IEventHandler
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.bullet.service.base.web.RenderProcessGoneInfo
import com.bytedance.ies.bullet.service.monitor.perf.bridge.StopRecordBridgeMethod
import com.bytedance.ies.xbridge.event.handler.PublishEventHandler
import com.bytedance.ies.xbridge.event.handler.SubscribeEventHandler
import com.bytedance.ies.xbridge.event.handler.UnsubscribeEventHandler
import com.bytedance.ies.xbridge.platform.bullet.utils.BulletBridgeMethodFactory
import com.bytedance.sdk.xbridge.cn.PlatformType
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The web kit's view of one page: a WebView whose page calls the container's bridge methods
 * through `window.JS2NativeBridge.call(msg)` (msg: {"func", "params", "__callback_id"}); the
 * answer goes back through `window.JSBridge._handleMessageFromApp({"__callback_id", "__params"})`,
 * and events the container sends to the page as `{"__msg_type": "event", "__event_id", "__params"}`.
 * The bridge methods are the container's own (bullet.cancelDownloadWeb, bullet.stopRecord, the
 * event methods x.publishEvent/x.subscribeEvent/x.unsubscribeEvent, and the IDL methods bullet.prefetchV2,
 * bullet.preloadResource, bullet.clearPreloadCache, sendCustomPerfMetric) and
 * those the bid's [IBridgeService] makes for this container. Page events
 * also go to the clients its host added ([addWebViewClient]).
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class WebKitView(
    context: Context,
    private val bid: String,
    private val providerFactory: ContextProviderFactory,
    private val onFinished: (String?) -> Unit
) : IKitViewService {
    val webView = WebView(context)
    /**
     * Null until the first dispatch, then the cached name-to-method table for this view.
     */
    private var bridges: Map<String, IGenericBridgeMethod>? = null
    /**
     * Clients the host adds; copy-on-write, so one added during a forwarded callback does not
     * disturb that loop.
     */
    private val clients = CopyOnWriteArrayList<WebViewClient>()

    init {
        // Page scripts, the bridge and evaluateJavascript replies all need JavaScript on.
        webView.settings.javaScriptEnabled = true
        // One internal client forwards page events to every client the host added, in order, since
        // a WebView holds only one client.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                clients.forEach { it.onPageStarted(view, url, favicon) }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                clients.forEach { it.onPageFinished(view, url) }
                onFinished(url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                clients.forEach { it.onReceivedError(view, request, error) }
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                clients.forEach { it.onReceivedHttpError(view, request, errorResponse) }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                clients.forEach { it.onReceivedSslError(view, handler, error) }
                // super runs after the host's clients; the default WebViewClient cancels the load
                // on an SSL error.
                super.onReceivedSslError(view, handler, error)
            }

            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                // With no BulletWebViewClient registered this returns false, and Android then ends
                // the app's process after a renderer death.
                val client = providerFactory.provideInstance(BulletWebViewClient::class.java) ?: return false
                // A null detail passes null info to the host's client.
                return client.onRenderProcessGone(view, detail?.let { RenderProcessGoneInfo(it.didCrash(), it.rendererPriorityAtExit()) })
            }
        }
        // Only members marked @JavascriptInterface, here call, are reachable from the page.
        webView.addJavascriptInterface(this, "JS2NativeBridge")
        // Lets code that holds the provider factory send events to this page; null params go out
        // as {}, e.g. {__msg_type: event, __event_id: x, __params: {}}.
        providerFactory.registerHolder(IEventHandler::class.java, IEventHandler { eventName, params, _ ->
            post(JSONObject().put("__msg_type", "event").put("__event_id", eventName).put("__params", params ?: JSONObject()))
        })
    }

    override val kitType = KitType.WEB

    override fun realView(): View = webView

    fun addWebViewClient(client: WebViewClient) {
        clients.addIfAbsent(client)
    }

    fun load(url: String) {
        webView.loadUrl(url)
    }

    @JavascriptInterface
    fun call(message: String) {
        val msg = JSONObject(message)
        // optString gives an empty string when the id is missing, and the reply then carries that.
        val callbackId = msg.optString("__callback_id")
        // Parsing runs on the calling bridge thread, so a malformed message throws JSONException
        // there and nothing is dispatched; dispatch itself runs on the view's thread, with {} for
        // missing params.
        webView.post { dispatch(msg.optString("func"), msg.optJSONObject("params") ?: JSONObject(), callbackId) }
    }

    /** Runs the named method; a name no bridge has answers code [IBridgeMethod.CODE_BRIDGE_METHOD_NOT_FOUND]. */
    fun dispatch(name: String, params: JSONObject, callbackId: String) {
        // Built once: own methods first, then the bid's; associateBy keeps the last of a repeated
        // name, so a bid method replaces an own one, and a bid without IBridgeService gets only
        // its own.
        val table = bridges ?: (ownMethods() + (ServiceCenter.instance().get(bid, IBridgeService::class.java)
            ?.createBridges(providerFactory) ?: emptyList())).associateBy { it.name }.also { bridges = it }
        val idlMethod = table[name] as? IIDLGenericBridgeMethod<*, *>
        if (idlMethod != null) {
            dispatchIdl(idlMethod, params, callbackId)
            return
        }
        val method = table[name] as? IBridgeMethod
        // Core methods are consulted only when the name is absent from the table, e.g.
        // bullet.prefetchV2 unless a bid defines it; an entry of neither kind gets the not-found
        // reply.
        val coreMethod = if (method == null && name !in table) coreMethods[name] else null
        if (coreMethod != null) {
            coreMethod.realHandle(bridgeContext, toMap(params), object : IDLXBridgeMethod.Callback {
                override fun invoke(data: Map<String, Any?>) {
                    // The core method's map reply is sent back as JSON without a code wrapper.
                    reply(callbackId, JSONObject(data))
                }
            })
            return
        }
        if (method == null) {
            reply(callbackId, JSONObject().put("code", IBridgeMethod.CODE_BRIDGE_METHOD_NOT_FOUND)
                .put("msg", "method $name not found"))
            return
        }
        method.handle(params, object : IBridgeMethod.ICallback {
            override fun onComplete(data: JSONObject) {
                // Success answers code 1 with the method's data, e.g. {code: 1, data: {...}}.
                reply(callbackId, JSONObject().put("code", 1).put("data", data))
            }

            override fun onError(code: Int, message: String) {
                onError(code, message, JSONObject())
            }

            override fun onError(code: Int, message: String, data: JSONObject) {
                reply(callbackId, JSONObject().put("code", code).put("msg", message).put("data", data))
            }
        })
    }

    /** An IDL method takes the page's params as a map and answers a map {code, msg, data}, sent back as it is. */
    @Suppress("UNCHECKED_CAST")
    private fun dispatchIdl(method: IIDLGenericBridgeMethod<*, *>, params: JSONObject, callbackId: String) {
        // The unchecked cast lets the converters be set; they are set again on every call,
        // replacing whatever was there.
        val idl = method as IIDLGenericBridgeMethod<Any, Any>
        idl.setLocalInputConverter { toMap(it as JSONObject) }
        idl.setLocalOutputConverter { JSONObject(it as Map<*, *>) }
        idl.handle(params, object : IIDLGenericBridgeMethod.ICallback<Any> {
            override fun onComplete(data: Any?) {
                // A reply that is not a JSONObject, null included, answers {code: 1} alone.
                reply(callbackId, data as? JSONObject ?: JSONObject().put("code", 1))
            }

            override fun onError(code: Int, message: String) {
                onError(code, message, null)
            }

            override fun onError(code: Int, message: String, data: Any?) {
                reply(callbackId, JSONObject().put("code", code).put("msg", message).put("data", data ?: JSONObject()))
            }
        })
    }

    private fun toMap(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { unwrap(json.opt(it)) }

    private fun unwrap(value: Any?): Any? = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { unwrap(value.opt(it)) }
        // JSONObject.NULL becomes a real null in the map.
        JSONObject.NULL -> null
        else -> value
    }

    /** The container's own methods every page has (a bid's method of the same name replaces one). */
    private fun ownMethods(): List<IGenericBridgeMethod> {
        // A separate factory holding only the WebView's context, handed to the event handlers with
        // the container's factory.
        val xContext = ContextProviderFactory().also { it.registerHolder(Context::class.java, webView.context) }
        return listOf(CancelDownloadWebMethod(providerFactory), StopRecordBridgeMethod(providerFactory)) +
            listOf(PublishEventHandler(), SubscribeEventHandler(), UnsubscribeEventHandler()).map { BulletBridgeMethodFactory.createBridgeMethod(it, xContext, providerFactory) }
    }

    /** The container's own IDL methods, run with [bridgeContext]. */
    private val coreMethods: Map<String, IDLXBridgeMethod> by lazy {
        // Built on first use: a name absent from the table, or release.
        listOf(BulletPrefetchMethod(), BulletPreloadResourceBridge(), BulletClearPreloadCacheBridge(), SendCustomPerfMetricMethod())
            .associateBy { it.name }
    }

    /** What an IDL method is handed for a call from this page: its container id is the session id. */
    private val bridgeContext = object : BridgeMethodRegistry {
        override fun getOwnerActivity(): Activity? = webView.context as? Activity
        override fun getEngineView(): View = webView
        override fun getPlatformType(): PlatformType = PlatformType.WEB
        override fun getContainerId(): String? = providerFactory.provideInstance(IBulletContainer::class.java)?.getSessionId()
        override fun getNamespace(): String = "DEFAULT"
        override fun getRequest(): ProtocolRequest<*>? = null
        // Only ContextProviderFactory is served; any other class gives null.
        override fun <T> getService(clazz: Class<T>): T? =
            @Suppress("UNCHECKED_CAST") (if (clazz == ContextProviderFactory::class.java) providerFactory as T else null)
        override fun sendEvent(eventName: String, params: Map<String, *>?) {
            // Same envelope as the registered IEventHandler's events; null params become {}.
            post(JSONObject().put("__msg_type", "event").put("__event_id", eventName).put("__params", JSONObject(params ?: emptyMap<String, Any>())))
        }
    }

    private fun reply(callbackId: String, params: JSONObject) {
        post(JSONObject().put("__msg_type", "callback").put("__callback_id", callbackId).put("__params", params))
    }

    private fun post(message: JSONObject) {
        // JSONObject.toString gives a JSON literal, valid as a JavaScript object expression; the
        // window.JSBridge check makes a page without the bridge ignore it instead of throwing.
        val js = "window.JSBridge && JSBridge._handleMessageFromApp($message)"
        // Posted because replies and events may come from other threads, while evaluateJavascript
        // must run on the WebView's thread.
        webView.post { webView.evaluateJavascript(js, null) }
    }

    fun release() {
        // The event sender is removed first so no new events are aimed at this view.
        providerFactory.registerHolder(IEventHandler::class.java, null)
        bridges?.values?.forEach { it.release() }
        coreMethods.values.forEach { it.release() }
        webView.removeJavascriptInterface("JS2NativeBridge")
        webView.destroy()
    }

    companion object {
        /** The page a schema shows in the web kit: an http(s) schema itself, else its "url" (or "surl") parameter. */
        fun webUrlOf(uri: Uri): String? {
            // An http or https schema is the page itself.
            if (uri.scheme == "http" || uri.scheme == "https") return uri.toString()
            // Else the url, then the surl, query parameter, decoded; an empty value gives null,
            // and an opaque uri such as mailto:x makes getQueryParameter throw.
            return (uri.getQueryParameter("url") ?: uri.getQueryParameter("surl"))?.takeIf { it.isNotEmpty() }
        }
    }
}
