/*
 * Gives older bridge methods a provider of container instances and two helpers that answer the
 * page in one map shape: code, msg and data. The param and result model classes are null unless a
 * subclass overrides them.
 */
package com.bytedance.ies.xbridge.bridgeInterfaces

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.model.results.XBaseResultModel

/**
 * Base of the older, untyped bridge methods: [handle] reads the page's params from the map and
 * answers through the callback with {code, msg, data}; code 1 is success.
 */
abstract class XCoreBridgeMethod : XBridgeMethod {
    /**
     * Set by the container through setProviderFactory; until then provideContext returns null.
     */
    var contextProviderFactory: ContextProviderFactory? = null

    override fun setProviderFactory(providerFactory: ContextProviderFactory) {
        contextProviderFactory = providerFactory
    }

    fun <T> provideContext(clazz: Class<T>): T? = contextProviderFactory?.provideInstance(clazz)

    /** The model classes of the method's params and result, where it declares them. */
    open fun provideParamModel(): Class<out XBaseParamModel>? = null

    open fun provideResultModel(): Class<out XBaseResultModel>? = null

    abstract override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType)

    fun onSuccess(callback: XBridgeMethod.Callback, data: Map<String, Any?>, msg: String = "") {
        // Code 1 marks success; msg defaults to empty.
        callback.invoke(mapOf("code" to 1, "msg" to msg, "data" to data))
    }

    fun onFailure(callback: XBridgeMethod.Callback, code: Int, msg: String = "") {
        // The caller picks the code, and data is always an empty map.
        callback.invoke(mapOf("code" to code, "msg" to msg, "data" to emptyMap<String, Any?>()))
    }
}
