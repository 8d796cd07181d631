/*
 * Connects a Lynx view to the bridge protocol and filters the calls that reach it.
 * registerBridgeModule registers XBridgeLynxModule under "bridge" with this container as its
 * argument, and attachLynxView builds the LynxBridgeContext and registers it with the base
 * protocol, so attachLynxView must run before emit. interceptCall rejects calls from unregistered
 * namespaces, and the interceptor from getInterceptor forwards calls to the global XBridge
 * protocol, stamping each with interceptorEnabled. Deferred work is queued with addPendingTask and
 * drained by runPendingTasks, and release clears the context and the queue. Optional optimizers
 * pick the thread type for each call.
 */
package com.bytedance.sdk.xbridge.cn.platform.lynx

import android.content.Context
import com.bytedance.ies.argus.api.LynxViewAspectApi
import com.bytedance.sdk.xbridge.cn.XBridge
import com.bytedance.sdk.xbridge.cn.auth.AuthCheck
import com.bytedance.sdk.xbridge.cn.method.ContainerEventEmitter
import com.bytedance.sdk.xbridge.cn.optimize.Optimizer
import com.bytedance.sdk.xbridge.cn.optimize.OptimizerUtils
import com.bytedance.sdk.xbridge.cn.protocol.BaseProtocol
import com.bytedance.sdk.xbridge.cn.protocol.BridgeMethod
import com.bytedance.sdk.xbridge.cn.protocol.BridgeProtocol
import com.bytedance.sdk.xbridge.cn.protocol.IBridgeInterceptorCallback
import com.bytedance.sdk.xbridge.cn.protocol.ProtocolCallback
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.zenlafen.react.bridge.JavaOnlyArray
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.LynxView
import com.zenlafen.tasm.LynxViewBuilder
import org.json.JSONObject

class LynxBridgeContainer(
    context: Context,
    private val containerID: String
) : BaseProtocol<ReadableMap, Any>(context, containerID), ContainerEventEmitter {
    /**
     * Set only by attachLynxView; reading it earlier throws, which is why release checks
     * isInitialized first.
     */
    lateinit var lynxBridgeContext: LynxBridgeContext
    private var interceptorEnabled = false

    fun registerBridgeModule(lynxViewBuilder: LynxViewBuilder) {
        lynxViewBuilder.registerModule("bridge", XBridgeLynxModule::class.java, this)
    }

    override fun getProtocol(): BridgeMethod = delegate

    var namespace: String = ""
    constructor(optConfig: OptConfig, context: Context, containerID: String) : this(context, containerID) {
        this.optConfig = optConfig
    }

    constructor(context: Context, containerID: String, namespace: String) : this(context, containerID) {
        this.namespace = namespace
    }

    /**
     * Created on first access; setInterceptorEnabled and interceptCall both go through this one
     * instance.
     */
    val delegate: AbstractBridgeMethod by lazy { AbstractBridgeMethod() }

    fun attachLynxView(lynxView: LynxView) {
        this.lynxBridgeContext = LynxBridgeContext(containerID, lynxView, this, namespace)
        super.register(lynxBridgeContext)
    }

    fun setInterceptorEnabled(enabled: Boolean) {
        this.interceptorEnabled = enabled
        // Keeps the delegate's switch in step with the flag that getInterceptor copies onto every
        // call.
        this.delegate.getSwitch().enabled = enabled
    }

    fun setDelegate(delegate: LynxViewAspectApi) {
        registerAuth(AuthCheck(delegate))
    }

    @Volatile
    private var pendingTasks: MutableList<() -> Unit>? = null
    /**
     * The list is created on the first add, so hasPendingTasks reports true from then until
     * runPendingTasks or release sets it back to null.
     */
    fun addPendingTask(block: () -> Unit) {
        if (pendingTasks == null) {
            pendingTasks = mutableListOf()
        }
        pendingTasks?.add(block)
    }

    /**
     * Runs the tasks in the order they were added while holding this object's lock. It then nulls
     * the list, so after adding two tasks and running, both have run once and hasPendingTasks is
     * false.
     */
    fun runPendingTasks() = synchronized(this) {
        val tasks = pendingTasks
        if (tasks != null) {
            tasks.forEach { it.invoke() }
            tasks.clear()
            pendingTasks = null
        }
    }

    override fun hasPendingTasks(): Boolean = pendingTasks != null

    override fun release() {
        if (this::lynxBridgeContext.isInitialized) {
            lynxBridgeContext.release()
        }
        pendingTasks?.clear()
        pendingTasks = null
    }

    private val registeredNamespaces = hashSetOf<String>()

    override fun getInterceptor(): BridgeProtocol<ReadableMap, Any> {
        return object : BridgeProtocol<ReadableMap, Any> {
            override fun interceptCall(
                call: ProtocolRequest<ReadableMap>,
                bridgeContext: BridgeMethodRegistry,
                callback: IBridgeInterceptorCallback<Any>?
            ): Boolean {
                call.interceptorEnabled = interceptorEnabled
                // If XBridge.instance().protocol is null, the interceptor returns false.
                return XBridge.instance().protocol?.interceptCall(
                    call,
                    bridgeContext,
                    callback as IBridgeInterceptorCallback<Any>
                ) ?: return false
            }
        }
    }

    fun registerNamespace(namespace: String) {
        registeredNamespaces.add(namespace)
    }

    override fun interceptCall(
        call: ProtocolRequest<ReadableMap>,
        callback: ProtocolCallback<Any>
    ): Boolean {
        // The delegate records the namespace before the check, so rejected namespaces are recorded
        // too.
        delegate.registerNamespace(call.getNamespace())
        // Calls whose namespace was not registered on this container are answered with an error
        if (!registeredNamespaces.contains(call.getNamespace())) {
            // Sends error code -4 and returns true. The message uses this container's namespace
            // property, not the call's.
            callback.respond(
                delegate.createError(
                    call,
                    -4,
                    "Namespace $namespace unknown."
                )
            )
            return true
        }

        return false
    }

    override fun emit(eventName: String, message: Map<String, Any?>?) {
        val params = JSONObject().apply {
            // A null message becomes an empty object, so the event always has a "data" key:
            // emit("x", null) sends a one-element array holding {"data": {}}.
            put("data", if (message !== null) JSONObject(message) else JSONObject())
        }

        val events = JavaOnlyArray().apply {
            pushMap(LynxDataConverter.convert(params))
        }
        lynxBridgeContext.emit(eventName, events)
    }

    /**
     * isOptimizeEnabled maps null to false, but selectThreadType checks != false and would treat
     * null as enabled.
     */
    private var optimizeEnabled: Boolean? = false
    private var optimizers: List<Optimizer>? = null
    private var optConfig: OptConfig? = null
    fun setOptimizers(optimize: Boolean, optimizers: List<Optimizer>?) {
        optimizeEnabled = optimize
        this.optimizers = optimizers
    }

    fun isOptimizeEnabled(): Boolean {
        return optimizeEnabled ?: false
    }

    override fun selectThreadType(call: ProtocolRequest<ReadableMap>): IDLXBridgeMethod.XBridgeThreadType? {
        // Returns null when optimization is off or no optimizers list is set; otherwise
        // OptimizerUtils picks the thread from the list.
        if (optimizeEnabled != false) {
            optimizers?.let {
                return OptimizerUtils.selectThreadType(it, call)
            }
        }
        return null
    }
}
