/*
 * Runs a typed bridge method. The model classes come from the subclass's type arguments; the raw
 * params are checked and then wrapped in the params model. Every answer, success or failure,
 * becomes one map of code, msg and data. When validation fails, the answer goes back and handle is
 * never called.
 */
package com.bytedance.ies.xbridge.bridgeInterfaces

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.sdk.xbridge.cn.registry.core.exception.IllegalInputParamException
import java.lang.reflect.ParameterizedType

/**
 * Base of the IDL bridge methods: realHandle checks the raw params against the params model
 * (required keys, allowed values), wraps them in that model and calls [handle]; the result model
 * or failure goes back to the page as {code, msg, data}. Code 1 is success, -3 bad params. The
 * container's instances come from the provider factory it sets.
 */
abstract class XBridgeHost<P : XBaseParamModel, R : XBaseResultModel> : IDLXBridgeMethod {

    /**
     * Null until the container calls setProviderFactory, and provideContext returns null until
     * then.
     */
    var contextProviderFactory: ContextProviderFactory? = null

    override fun setProviderFactory(providerFactory: ContextProviderFactory) {
        contextProviderFactory = providerFactory
    }

    abstract fun handle(params: P, callback: CompletionBlock<R>, type: XBridgePlatformType)

    fun <T> provideContext(clazz: Class<T>): T? = contextProviderFactory?.provideInstance(clazz)

    @Suppress("UNCHECKED_CAST")
    override fun realHandle(params: Map<String, Any?>, callback: IDLXBridgeMethod.Callback, type: XBridgePlatformType) {
        val paramClass = modelClass(0) as Class<P>
        // Works on a mutable copy that keeps key order, so the caller's map is never the one
        // checked and wrapped.
        val values = LinkedHashMap(params)
        try {
            XBridgeUtils.validate(paramClass, values)
        } catch (e: IllegalInputParamException) {
            // Only IllegalInputParamException becomes a -3 answer that carries its message; other
            // exceptions from validate propagate to the caller.
            callback.invoke(answer(CODE_INVALID_PARAM, e.message, null))
            return
        }
        handle(XBridgeUtils.createModel(paramClass, values), object : CompletionBlock<R> {
            override fun onSuccess(result: R, msg: String) = callback.invoke(answer(CODE_SUCCESS, msg, result))

            override fun onRawSuccess(result: R?) = callback.invoke(answer(CODE_SUCCESS, "", result))

            override fun onFailure(code: Int, msg: String, data: R?) = callback.invoke(answer(code, msg, data))
        }, type)
    }

    /** The params (0) or result (1) model class from this method's type arguments. */
    fun modelClass(index: Int): Class<*> {
        // Example: for class H : SubscribeEventMethod(), H's generic superclass is a plain class,
        // so the walk moves up to SubscribeEventMethod. Its generic superclass is
        // XBridgeHost<SubscribeEventParams, SubscribeEventResult>, and index 0 gives
        // SubscribeEventParams.
        var type: Class<*>? = javaClass
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType && superType.rawType == XBridgeHost::class.java) {
                val arg = superType.actualTypeArguments[index]
                // A parameterized argument such as List<X> gives its raw class.
                return (arg as? Class<*>) ?: ((arg as ParameterizedType).rawType as Class<*>)
            }
            type = type.superclass
        }
        throw IllegalStateException("${javaClass.name} names no model classes")
    }

    companion object {
        const val CODE_SUCCESS = 1
        const val CODE_INVALID_PARAM = -3

        /**
         * A null msg becomes "" and null data an empty map, so the page always gets all three
         * keys.
         */
        private fun answer(code: Int, msg: String?, data: XBaseResultModel?): Map<String, Any?> =
            mapOf("code" to code, "msg" to (msg ?: ""), "data" to (data?.convert() ?: emptyMap<String, Any>()))
    }
}
