/*
 * Collects JS bridge traffic for a debugging plugin by hooking two bridge stacks and WebView page
 * loads. Calls, results and events from the monitor, the mock interceptor and the proxy lifecycle
 * handler become JsbRequest records that are handed to JsbManager. JsbManager can also replace a
 * call's params or results with mocked data. A listener registered on JsbManager sends each record
 * to the BridgeModule panel of its target view, to the XDB log, and to the remote "xdb_jsb"
 * channel. Each WebView gets a remote subscription that replays its stored records on request and
 * is removed when the view is destroyed.
 */
package com.bytedance.stark.plugin.hybrid.webview.jsb

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.bytedance.ies.stark.core.jsb.JsbListener
import com.bytedance.ies.stark.core.jsb.JsbManager
import com.bytedance.ies.stark.core.jsb.JsbRequest
import com.bytedance.ies.stark.core.jsb.JsbResponse
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.data.DataConverter
import com.bytedance.ies.stark.framework.service.monitor.IMonitorService
import com.bytedance.ies.stark.framework.service.remote.IRemoteMessageListener
import com.bytedance.ies.stark.framework.service.remote.IRemoteService
import com.bytedance.ies.stark.framework.ui.ModuleContainer
import com.bytedance.ies.stark.framework.ui.RecycleContainer
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.LogUtils
import com.bytedance.ies.stark.util.Task
import com.bytedance.sdk.xbridge.cn.PlatformType
import com.bytedance.sdk.xbridge.cn.BridgeLifecycleHandler
import com.bytedance.sdk.xbridge.cn.XBridgeManager
import com.bytedance.sdk.xbridge.cn.XBridgeConfig
import com.bytedance.sdk.xbridge.cn.BridgeInitializer
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeEventContext
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest
import com.bytedance.sdk.xbridge.cn.protocol.ProtocolCallback
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import com.bytedance.sdk.xbridge.registry.core_api.BridgeInitListener
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult
import com.bytedance.sdk.xbridge.protocol.impl.interceptor.BridgeMockInterceptor
import com.bytedance.sdk.xbridge.protocol.impl.monitor.IBridgeMonitor
import com.bytedance.sdk.xbridge.protocol.impl.monitor.MonitorEntity
import com.bytedance.stark.plugin.hybrid.webview.R
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

class BridgePlugin : Plugin() {

    /**
     * Looked up on first use and may be null; the safe calls below then skip remote subscribe and
     * unsubscribe.
     */
    val remoteService: IRemoteService? by lazy {
        ServiceManager.getService(IRemoteService::class.java)
    }

    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        // All three hooks are installed on an IO task instead of on the creation path; they run in
        // this order, but none of them waits on another.
        Task.executeIO {
            addBridgeListener() // add jsb request
            addLogEventListener()
            addRemoteListener()
        }
    }

    override fun createPluginModule(): PluginModule {
        return BridgeModule()
    }

    private fun addBridgeListener() {
        addSparkBridgeListener()
        addBulletBridgeListener()
    }

    /**
     * Patches the config that is current now, and also registers an initializer so that configs
     * built later get the same proxy. Each step has its own try, so a failure in the first still
     * lets the second run.
     */
    private fun addBulletBridgeListener() {
        try {
            initBulletBridgeConfig(XBridgeManager.instance.currentConfig())
        } catch (e: Throwable) {
        }

        try {
            XBridgeManager.instance.registerInitializer(object : BridgeInitializer {
                override fun onInit(config: XBridgeConfig): XBridgeConfig {
                    return initBulletBridgeConfig(config)
                }
            })
        } catch (e: Throwable) {
        }
    }

    // Wraps the current lifecycle handler once so bridge calls get recorded
    private fun initBulletBridgeConfig(config: XBridgeConfig) : XBridgeConfig {
        val origin = config.lifecycleHandler
        // The type check keeps a config that already holds the proxy from being wrapped again. A
        // second wrap would record each call twice, since both layers report to JsbManager.
        if (config.lifecycleHandler !is ProxyBridgeLifecycleHandler) {
            config.lifecycleHandler = ProxyBridgeLifecycleHandler(origin)
        }

        // The enabled flag is set to the inverse of JsbMonitor.disablePermissionCheck on every
        // pass, even when the proxy was already present.
        config.enabled = !JsbMonitor.disablePermissionCheck
        return config
    }

    /**
     * For each newly initialized bridge, the listener receives the bridge with its view and adds
     * two things: a monitor that records calls, and a mock interceptor that can rewrite params or
     * results.
     */
    private fun addSparkBridgeListener() {
        try {
            BDXBridge.attachInitListener(object : BridgeInitListener {
                override fun onInit(
                    view: View,
                    bdxBridge: BDXBridge
                ) {
                    try {
                        bdxBridge.registerMonitor(object : IBridgeMonitor {

                            override fun onBridgeRejected(entity: MonitorEntity) {
                                // Rejected and resolved calls are recorded the same way, on a
                                // Task, so the bridge callback does not wait on JsbManager.
                                Task.execute {
                                    val req = parseMonitorEntityRequest(view, entity)
                                    JsbManager.request(req)
                                }
                            }

                            override fun onBridgeResolved(entity: MonitorEntity) {
                                Task.execute {
                                    val req = parseMonitorEntityRequest(view, entity)
                                    JsbManager.request(req)
                                }
                            }

                            override fun onBridgeEvent(eventName: String, params: JSONObject?) {
                                super.onBridgeEvent(eventName, params)
                                Task.execute {
                                    // Events are logged only for WebView hosts. The record has
                                    // code 0, no end time and type "event", which sets it apart
                                    // from calls.
                                    if (view is WebView) {
                                        val response =
                                            JsbResponse().setRawData(params).setCode(0)
                                                .setEndTime(null)
                                        val request = JsbManager.buildRequest(view)
                                            .setSdk("xbridge_tt")
                                            .setType("event")
                                            .setMethodName(eventName)
                                            .setResponse(response)
                                        JsbManager.request(request)
                                    }

                                }
                            }

                            // Builds a record from a finished monitor entity. The entity's hash
                            // code becomes the id, and a missing begin or end time becomes 0.
                            private fun parseMonitorEntityRequest(
                                view: View,
                                entity: MonitorEntity
                            ): JsbRequest {
                                val response = JsbResponse().setEndTime(entity.endTime ?: 0)
                                    .setMessage(entity.message).setRawData(entity.rawResult)
                                    .setCode(entity.code)
                                val request = JsbManager.buildRequest(view)
                                    .setId(entity.hashCode().toString())
                                    .setStartTime(entity.beginTime ?: 0).setSdk("xbridge_tt")
                                    .setParams(entity.rawRequest)
                                    .setMethodName(entity.name)
                                    .setResponse(response)
                                // Any Throwable from these two setters is ignored, and the request
                                // is still returned with its other fields set.
                                try {
                                    request.setRunningMainThread(entity.isRunInMainThread)
                                    request.setNamespace(entity.nameSpace)
                                } catch (e: Throwable) {

                                }
                                return request
                            }
                        })
                    } catch (e: Throwable) {
                    }

                    // The interceptor is registered in its own try, so a failure while registering
                    // the monitor does not stop it.
                    try {
                        bdxBridge.registerJSBMockInterceptor(object : BridgeMockInterceptor() {

                            // Asks JsbManager for replacement params for this bridge name. When it
                            // returns some, the call's params are replaced in place: converted to
                            // the named map class for Lynx calls, or kept as a JSONObject
                            // otherwise. The same call object is returned either way.
                            override fun interceptBridgeCall(originCall: BridgeCall): BridgeCall {
                                val interceptJsbRequest = JsbManager.interceptJsbRequest(
                                    originCall.bridgeName,
                                    DataConverter.toJSONObject(originCall.params)
                                )
                                if (interceptJsbRequest != null) {
                                    if (originCall.platform == BridgeCall.PlatForm.Lynx) {
                                        originCall.params =
                                            DataConverter.fromJSONObject(
                                                interceptJsbRequest,
                                                "com.zenlafen.react.bridge.JavaOnlyMap"
                                            )
                                    } else {
                                        originCall.params = interceptJsbRequest
                                    }
                                }
                                return originCall
                            }

                            // A non-null response from JsbManager becomes the result. For Lynx the
                            // converted map is used, and if conversion yields null this returns
                            // null. With no mocked response, the base class decides.
                            override fun invokeBridgeResult(originCall: BridgeCall): BridgeResult? {
                                val interceptJsbResponse = JsbManager.interceptJsbResponse(
                                    originCall.bridgeName,
                                    DataConverter.toJSONObject(originCall.params)
                                )
                                if (null != interceptJsbResponse) {
                                    if (originCall.getPlatform() == BridgeCall.PlatForm.Lynx) {
                                        val params =
                                            DataConverter.fromJSONObject(
                                                interceptJsbResponse,
                                                "com.zenlafen.react.bridge.JavaOnlyMap"
                                            )
                                        if (null != params) {
                                            return BridgeResult(params as Any?)
                                        }
                                        return null
                                    } else {
                                        return BridgeResult(interceptJsbResponse as Any?)
                                    }
                                }
                                return super.invokeBridgeResult(originCall)
                            }
                        })
                    } catch (e: Throwable) {

                    }
                }
            })
        } catch (e: Throwable) {
            LogUtils.e("e===>${e.message}")
        }
    }

    private fun addRemoteListener() {
        // Uses WebView page loads to subscribe each WebView to remote "xdb_jsb" messages.
        WebViewMonitor.addLancetClient(object : WebViewLancetClient() {
            // Both maps are keyed by the WebView's hash code. initMap marks views already
            // subscribed, and listenerMap holds the exact listener needed to unsubscribe later.
            var initMap: MutableMap<Int, Boolean> = mutableMapOf()
            var listenerMap: MutableMap<Int, IRemoteMessageListener> = mutableMapOf()
            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                // A later page load in the same WebView returns here, so the view is subscribed
                // only once until destroy resets the flag.
                if (initMap.get(view.hashCode()) == true) {
                    return
                }

                initMap.put(view.hashCode(), true)
                // The listener holds the WebView weakly, so the subscription does not keep the
                // view alive. Once the reference is cleared, messages are ignored.
                val viewReference = WeakReference(view)
                listenerMap.put(
                    view.hashCode(), object : IRemoteMessageListener {
                        override fun call(`object`: Any?) {
                            val subView = viewReference.get()
                            if (subView != null) {
                                // On each remote message on the channel, every stored request of
                                // this WebView is sent back as its own message, wrapped as data
                                // plus type "jsb_log".
                                val instanceRequestList =
                                    JsbManager.getInstanceRequestList(subView)
                                for (request in instanceRequestList) {
                                    WebViewMonitor.sendMsgToRemote(
                                        "xdb_jsb",
                                        JSONObject().put("data", request.toJSONObject())
                                            .put("type", "jsb_log")
                                            .toString(),
                                        subView
                                    )
                                }
                            }
                        }
                    }
                )
                listenerMap.get(view.hashCode())?.let {
                    remoteService?.subscribeInstanceMessage(
                        view,
                        "xdb_jsb",
                        it
                    )
                }
            }

            // Unsubscribes with the same listener instance stored at page finish. It then resets
            // both entries, so a later page load on a view with the same hash subscribes again.
            override fun destroy(view: WebView?) {
                super.destroy(view)
                listenerMap.get(view.hashCode())?.let {
                    remoteService?.unsubscribeInstanceMessage(
                        view,
                        "xdb_jsb",
                        it
                    )
                }
                initMap.put(view.hashCode(), false)
                listenerMap.remove(view.hashCode())
            }
        })
    }

    /**
     * Each JsbRequest passed through JsbManager goes to up to three places: the panel module of
     * its target, the XDB log when it has a response, and the remote channel.
     */
    private fun addLogEventListener() {
        val monitorService = ServiceManager.getService(IMonitorService::class.java)
        JsbManager.addJsbListener(object : JsbListener {
            override fun handle(call: JsbRequest) {
                val target = call.target?.get()
                // targetId is null once the target is collected, so no module is found and no
                // panel is updated.
                val targetId = if (target != null && call.target != null) {
                    target.hashCode()
                } else {
                    null
                }
                (targetPluginModuleMap.get(targetId)?.get() as? BridgeModule)?.onEvent(call)
                // Only a request whose target is still alive and which already carries a response
                // is printed; one without a response is not logged here.
                if (target != null) {
                    val response = call.getResponse()
                    if (response != null) {
                        val type = call.type ?: "call"
                        val logJson = JSONObject()
                        logJson.put("methodName", call.methodName)
                        logJson.put("params", call.params)
                        logJson.put("code", response.getCode())
                        logJson.put("data", response.getRawData())
                        logJson.put("msg", response.getMessage())
                        logJson.put("startTime", call.startTime)
                        logJson.put("endTime", response.getEndTime())

                        // A missing code counts as 0. Codes 0 and 1 print at level 2 and any other
                        // code at level 4; for example, code -1 prints at level 4.
                        val printLevel = if ((response.getCode()
                                ?: 0) in 0..1
                        ) 2 else 4

                        // Container ids are looked up through the monitor service for the target
                        // view.
                        val extraJson = JSONObject()
                        extraJson.put(
                            "container_ids",
                            JSONArray(monitorService?.getContainerIdsByView(target))
                        )
                        extraJson.put("container_type", call.containerType)
                        XDBLog.print("jsb", printLevel, type, logJson, extraJson)
                    }
                }
                // The remote send runs later on a Task and reads the weak target again, which may
                // have been collected by then. JsbManager.isTargetRequest decides which requests
                // are sent, and any Throwable is dropped.
                Task.execute {
                    val target = call.target?.get()
                    if (target != null) {
                        try {
                            if (JsbManager.isTargetRequest(target, call)) {
                                WebViewMonitor.sendMsgToRemote(
                                    "xdb_jsb",
                                    JSONObject().put("data", call.toJSONObject())
                                        .put("type", "jsb_log")
                                        .toString(),
                                    target
                                )
                            }
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        })
    }

    /**
     * A panel module that lists bridge records for the view it is mounted on. bridgeEvents is the
     * list the adapter shows: it is reloaded on mount and emptied by the clear button.
     */
    class BridgeModule : BasePluginModule() {
        var bridgeListAdapter: BridgeListAdapter? = null
        private var bridgeRecycler: RecycleContainer? = null
        private var contentView: View? = null
        private var isReverse = false
        private val bridgeEvents: MutableList<JsbRequest> = mutableListOf()
        /**
         * A main-looper handler, so adapter refreshes from onEvent happen on the UI thread
         * whatever thread calls it.
         */
        private val handler: Handler = Handler(Looper.getMainLooper())
        override fun onMount(targetView: Any) {
            super.onMount(targetView)
            // Replaces bridgeEvents with JsbManager's snapshot for the current target. The refresh
            // is skipped if the panel has never been opened, because the adapter is still null.
            val instanceRequestList = JsbManager.getInstanceRequestList(target)
            bridgeEvents.clear()
            bridgeEvents.addAll(instanceRequestList)
            bridgeListAdapter?.refresh(bridgeEvents)
        }

        override fun onClickPluginView(view: View?) {
            super.onClickPluginView(view)
            if (view is ModuleContainer) {
                // The layout is inflated and wired only on the first click. Later clicks show the
                // cached contentView, so the listeners are attached once.
                if (contentView == null) {
                    val wrapper =
                        view.showModuleView(R.layout.xdebugger_hybrid_webview_jsb)
                    bridgeRecycler =
                        wrapper.findViewById<RecycleContainer>(R.id.bridge_recycler)
                    bridgeListAdapter = BridgeListAdapter(bridgeEvents)
                    bridgeRecycler?.adapter = bridgeListAdapter

                    // Clears both the shown list and the records JsbManager keeps for this target,
                    // so a later mount does not bring them back.
                    wrapper.findViewById<ImageView>(R.id.iv_clear_bridge).setOnClickListener {
                        bridgeEvents.clear()
                        JsbManager.clearInstanceRequest(target)
                        bridgeListAdapter?.refresh(bridgeEvents)
                    }

                    wrapper.findViewById<Spinner>(R.id.spinner_type).onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                // Filtering always starts from JsbManager's full list for the
                                // target and combines the chosen type with the current search
                                // text. The search box below does the same from its side.
                                val selectedItem =
                                    wrapper.findViewById<Spinner>(R.id.spinner_type)
                                        .getItemAtPosition(position) as String
                                bridgeListAdapter?.filter(
                                    JsbManager.getInstanceRequestList(target), selectedItem,
                                    wrapper.findViewById<EditText>(R.id.edit_search).text.toString()
                                )
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {

                            }
                        }

                    wrapper.findViewById<EditText>(R.id.edit_search)
                        .addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?, start: Int,
                                count: Int, after: Int
                            ) {
                            }

                            override fun onTextChanged(
                                s: CharSequence?, start: Int,
                                before: Int, count: Int
                            ) {
                            }

                            override fun afterTextChanged(s: Editable?) {
                                val selectedItem =
                                    wrapper.findViewById<Spinner>(R.id.spinner_type).selectedItem as String

                                bridgeListAdapter?.filter(
                                    JsbManager.getInstanceRequestList(target), selectedItem,
                                    s.toString()
                                )
                            }

                        })

                    wrapper.findViewById<TextView>(R.id.tv_reverse)
                        .setOnClickListener {
                            // Flips the label text and the recycler's reverseLayout together, so
                            // the label always matches the shown order.
                            isReverse = !isReverse
                            wrapper.findViewById<TextView>(R.id.tv_reverse).text =
                                if (isReverse) "反向" else "正向"
                            bridgeRecycler?.reverseLayout = isReverse
                        }
                    this.contentView = wrapper
                } else {
                    view.showModuleView(contentView!!)
                }
            }
        }

        override fun getType(): Type {
            return Type.WEB_VIEW
        }

        override fun getOrderIndex(): Int {
            return 1
        }

        override fun getPluginName(): String {
            return "JSB"
        }

        /**
         * Adds one record through a post to the main thread. Nothing happens until the panel has
         * been opened and the adapter exists.
         */
        fun onEvent(call: JsbRequest) {
            bridgeListAdapter?.let {
                handler.post {
                    it.refresh(call)
                }
            }
        }
    }

    /**
     * Wraps an existing lifecycle handler. Each hook records to JsbManager and then delegates to
     * origin, or to the base class when origin is null.
     */
    class ProxyBridgeLifecycleHandler(val origin: BridgeLifecycleHandler?) : BridgeLifecycleHandler() {

        /**
         * Returns the class name a mocked response is converted to: one class for piper data,
         * another otherwise. If reading isPiperData throws, the second class is used.
         */
        private fun getConvertClass(call: ProtocolRequest<Any?>): String {
            try {
                return if ((call.isPiperData)) "com.bytedance.sdk.xbridge.cn.platform.lynx.PiperDataProxy" else "com.zenlafen.react.bridge.JavaOnlyMap"
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return "com.zenlafen.react.bridge.JavaOnlyMap"
        }

        override fun onHandleStart(
            call: ProtocolRequest<Any?>,
            context: BridgeMethodRegistry,
            callback: ProtocolCallback<Any?>
        ): Boolean {
            val target = context.engineView
            // The request record is built on a Task while the mock check below runs at once, so
            // the record may be stored after the mock decision.
            Task.execute {
                val request = JsbManager.buildRequest(target)
                    .setId(call.id)
                    .setMethodName(call.methodName)
                    .setParams(
                        DataConverter.toJSONObject(
                            call.getParams()
                        )
                    )
                    .setStartTime(call.startTime)
                    .setSdk("xbridge3")
                try {
                    request.setNamespace(call.getNamespace())
                    request.setAppId(call.appId?.toString())
                } catch (e: Throwable) {

                }
                JsbManager.request(request)
            }
            // A mocked response short-circuits the call. The callback gets it directly, a response
            // record is added under the same call id, and true is returned without calling origin.
            // For Lynx, the callback runs only if conversion returns non-null.
            val response = JsbManager.interceptJsbResponse(
                call.methodName,
                DataConverter.toJSONObject(call.getParams())
            )
            if (response != null) {
                if (context.platformType == PlatformType.LYNX) {
                    val map =
                        DataConverter.fromJSONObject(response, getConvertClass(call))
                    if (null != map) {
                        callback.onResult(map)
                    }
                } else {
                    callback.onResult(response)
                }
                Task.execute {
                    val response = JsbResponse().setRawData(response)
                        .setEndTime(
                            System.currentTimeMillis()
                        )
                    JsbManager.response(call.id, response)
                }
                return true
            }
            // With no mock, origin or the base class handles the call, and its return value is
            // passed on.
            if (this.origin != null) {
                return this.origin.onHandleStart(call, context, callback)
            } else {
                return super.onHandleStart(call, context, callback)
            }
        }

        /**
         * Records the real result under the call id used in onHandleStart, so JsbManager can pair
         * it with its request, then forwards the callback.
         */
        override fun onCallbackEnd(call: ProtocolRequest<*>, result: Any?) {
            Task.execute {
                val response = JsbResponse().setRawData(
                    DataConverter.toJSONObject(
                        result
                    )
                )
                    .setCode(call.code)
                    .setMessage(call.message)
                    .setEndTime(call.endTime)
                JsbManager.response(call.id, response)
            }
            if (this.origin != null) {
                this.origin.onCallbackEnd(call, result)
            } else {
                super.onCallbackEnd(call, result)
            }
        }

        override fun onSendEvent(
            eventName: String,
            params: Any?,
            context: BridgeEventContext
        ) {
            val target = context.engineView
            // Only WebView hosts get an event record, and params that are not a JSONObject give
            // null raw data. The event is forwarded in every case.
            val type = target is WebView
            if (type) {
                val response =
                    JsbResponse().setRawData(params as? JSONObject).setCode(0)
                        .setEndTime(null)
                val request = JsbManager.buildRequest(target)
                    .setSdk("xbridge3")
                    .setType("event")
                    .setMethodName(eventName)
                    .setResponse(response)
                JsbManager.request(request)
            }
            if (this.origin != null) {
                this.origin.onSendEvent(eventName, params, context)
            } else {
                super.onSendEvent(eventName, params, context)
            }
        }

    }
}
