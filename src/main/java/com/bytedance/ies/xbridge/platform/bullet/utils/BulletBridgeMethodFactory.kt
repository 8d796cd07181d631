/*
 * Adapts xbridge methods to the Bullet container's bridge interfaces. BulletXBridgeMethod wraps
 * the untyped kind: JSON params go in as a readable map, and the method's result map is split into
 * onComplete or onError. BulletBridgeMethod wraps the IDL kind: the container sets input and
 * output converters, handle runs the input converter and then realHandle, and a BridgeCallback
 * passes the method's answer back through the output converter and reports failures to the host
 * log. Both look up the current container through the Bullet context factory on each use, so
 * platform, events and session id follow whatever container the factory holds.
 */
package com.bytedance.ies.xbridge.platform.bullet.utils

import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.ies.bullet.core.kit.bridge.IIDLGenericBridgeMethod
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.api.IPlatformDataProcessor
import com.bytedance.ies.xbridge.api.SessionIdProvider
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.xbridge.base.runtime.depend.UserDependProvider
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl
import com.bytedance.sdk.xbridge.cn.registry.core.exception.IllegalInputParamException
import com.bytedance.sdk.xbridge.cn.registry.core.exception.IllegalOperationException
import com.bytedance.sdk.xbridge.cn.registry.core.exception.IllegalOutputParamException
import com.bytedance.ies.xbridge.utils.BridgeLogger
import org.json.JSONObject
import kotlin.jvm.JvmStatic

object BulletBridgeMethodFactory {

    // processors and callbackEnabled are accepted but not used here.
    @JvmStatic
    fun createBridgeMethod(
        bridgeMethod: IDLXBridgeMethod,
        xBridgeContextProviderFactory: ContextProviderFactory,
        bulletContextProviderFactory: ContextProviderFactory,
        processors: List<IPlatformDataProcessor> = emptyList(),
        callbackEnabled: Boolean = false
    ): IGenericBridgeMethod =
        BulletBridgeMethod(
            bridgeMethod,
            bulletContextProviderFactory,
            xBridgeContextProviderFactory
        )

    /** Wraps a method of the older, untyped kind as a JSON bridge method of the container. */
    @JvmStatic
    fun create(
        bridgeMethod: XBridgeMethod,
        xBridgeContextProviderFactory: ContextProviderFactory,
        bulletContextProviderFactory: ContextProviderFactory,
        processors: List<IPlatformDataProcessor> = emptyList(),
        isDynamic: Boolean = false
    ): IBridgeMethod = BulletXBridgeMethod(bridgeMethod, bulletContextProviderFactory, xBridgeContextProviderFactory)

    /**
     * One instance wraps one method. The xbridge factory is handed to the method once, at
     * construction, and is not kept.
     */
    class BulletXBridgeMethod(
        private val method: XBridgeMethod,
        private val bulletContextProviderFactory: ContextProviderFactory,
        xContext: ContextProviderFactory
    ) : IBridgeMethod {
        init {
            method.setProviderFactory(xContext)
        }

        override val name: String get() = method.name

        override val needCallback: Boolean get() = true

        // Access is matched by enum constant name, so every access level of the method must exist
        // under the same name in IBridgeMethod.Access, or valueOf throws IllegalArgumentException.
        override val access: IBridgeMethod.Access get() = IBridgeMethod.Access.valueOf(method.access.name)

        // The page's kit decides the platform the method sees, as for the IDL kind.
        private val platform: XBridgePlatformType
            get() = when (bulletContextProviderFactory.provideInstance(IBulletContainer::class.java)?.kitView?.kitType) {
                KitType.LYNX -> XBridgePlatformType.LYNX
                KitType.WEB -> XBridgePlatformType.WEB
                else -> XBridgePlatformType.RN
            }

        // The method answers {code, msg, data}: code 1 (or none) completes with data, others fail with it.
        override fun handle(params: JSONObject, callback: IBridgeMethod.ICallback) {
            BridgeLogger.log("Call xbridge method named:$name with parameters:$params")
            method.handle(DefaultXReadableMapImpl(params), XBridgeMethod.Callback { result ->
                val code = result["code"] as? Int ?: 1
                // Only a Map in data is kept. A missing or other value, such as a list, sends an
                // empty JSON object to the caller.
                val data = (result["data"] as? Map<*, *>)?.let { JSONObject(it) } ?: JSONObject()
                // Example: {code: 0, msg: "denied"} gives onError(0, "denied", {}), and a result
                // with no code gives onComplete.
                if (code == 1) callback.onComplete(data) else callback.onError(code, result["msg"] as? String ?: "", data)
            }, platform)
        }

        override fun release() = method.release()
    }

    /**
     * Implements the generic IDL bridge with Any on both sides. Input reaching realHandle must be
     * a string-keyed map once the input converter has run.
     */
    class BulletBridgeMethod(
        private val method: IDLXBridgeMethod,
        private val bulletContextProviderFactory: ContextProviderFactory,
        private val xContext: ContextProviderFactory
    ) : IIDLGenericBridgeMethod<Any, Any> {
        /**
         * Returns the class captured at construction, so it never changes for this wrapper.
         */
        override fun getInnerClassType(): Class<*> {
            return innerClass
        }

        // Both converters are lateinit; they must be set through the setLocal methods before
        // handle runs or a callback completes.
        private lateinit var innerInputConverter: (Any) -> Any?
        private lateinit var innerOutputConverter: (Any) -> Any?
        private var needCallbackFlag = false
        // The wrapped method's own class, not this wrapper, is exposed as the inner class type.
        private val innerClass: Class<*> = method.javaClass

        // Holders are registered before setProviderFactory, so the method finds the event delegate
        // and session id provider when it receives the factory.
        init {
            xContext.registerHolder(IDLXBridgeMethod.JSEventDelegate::class.java, object : IDLXBridgeMethod.JSEventDelegate {
                override fun sendJSEvent(eventName: String, map: Map<String, Any?>?) {
                    // The container is looked up on every event; if none is present the event is
                    // dropped silently.
                    container?.onEvent(JsEvent(eventName, map))
                }
            })
            xContext.registerHolder(SessionIdProvider::class.java, object : SessionIdProvider {
                override fun provideSessionId(): String {
                    // With no container the session id is an empty string, never null.
                    return container?.getSessionId() ?: ""
                }
            })
            method.setProviderFactory(xContext)
        }

        /**
         * Carries an event to the container: the name as given, and params as a JSON object built
         * from the map once, at construction.
         */
        class JsEvent(eventName: String, map: Map<String, Any?>?) : IEvent {
            /**
             * A null map yields an empty JSON object, so params are never null.
             */
            private val jsonParams: JSONObject = if (map != null) JSONObject(map) else JSONObject()

            /**
             * params and jsonParams() return the same JSONObject instance, so a change made
             * through one is seen by the other.
             */
            override val params: Any = jsonParams

            override val name: String = eventName

            fun jsonParams(): JSONObject = jsonParams
        }

        /**
         * Converted once at construction, unlike name, which is read from the method on every
         * access.
         */
        private val bridgeAccess = method.access.toBridgeAccess()

        override val name: String get() = method.name

        override val needCallback: Boolean get() = needCallbackFlag

        override val access: IBridgeMethod.Access get() = bridgeAccess

        // Unknown access levels fall back to PRIVATE, the most restrictive.
        private fun IDLXBridgeMethod.Access.toBridgeAccess(): IBridgeMethod.Access = when (this) {
            IDLXBridgeMethod.Access.PRIVATE -> IBridgeMethod.Access.PRIVATE
            IDLXBridgeMethod.Access.PROTECT -> IBridgeMethod.Access.PROTECT
            IDLXBridgeMethod.Access.PUBLIC -> IBridgeMethod.Access.PUBLIC
            IDLXBridgeMethod.Access.SECURE -> IBridgeMethod.Access.SECURE
            else -> IBridgeMethod.Access.PRIVATE
        }

        // Resolved on each access, never cached, so it follows whichever container the factory
        // holds at the time.
        private val container: IBulletContainer?
            get() = bulletContextProviderFactory.provideInstance(IBulletContainer::class.java)

        // With no container or kit view, RN is assumed.
        protected val kitType: KitType
            get() = container?.kitView?.kitType ?: KitType.RN

        /**
         * Kit types other than RN, LYNX and WEB map to RN, the same as a missing container.
         */
        private val platform: XBridgePlatformType
            get() = when (kitType) {
                KitType.RN -> XBridgePlatformType.RN
                KitType.LYNX -> XBridgePlatformType.LYNX
                KitType.WEB -> XBridgePlatformType.WEB
                else -> XBridgePlatformType.RN
            }

        private val hostLogDepend: IHostLogDepend?
            get() {
                // The per-context UserDependProvider wins; the global instance is used only when
                // that one gives no log depend.
                val depend = xContext.provideInstance(UserDependProvider::class.java)
                return depend?.provideHostLogDepend() ?: UserDependProvider.getInstance()?.provideHostLogDepend()
            }

        /**
         * One BridgeCallback is made per handle call. It reads name, platform, converter and log
         * depend from the owner when the answer arrives, not when the call started.
         */
        class BridgeCallback(
            private val callback: IIDLGenericBridgeMethod.ICallback<Any>,
            private val owner: BulletBridgeMethod,
            private val xContext: ContextProviderFactory
        ) : IDLXBridgeMethod.Callback {
            /**
             * The method may answer with any map; only code, msg and data are interpreted.
             */
            override fun invoke(data: Map<String, Any?>) {
                // A missing or non-Int "code" counts as success (1); any other value takes the
                // error path.
                val code = data["code"] as? Int ?: 1
                val msg = data["msg"] as? String ?: ""
                // realData serves the error path; a non-map or missing "data" becomes an
                // empty map there.
                val realData =
                    runCatching { data["data"] as? Map<String, Any?> ?: mutableMapOf() }
                        .getOrDefault(mutableMapOf())

                // On success the whole result map, including code and msg, goes through the output
                // converter, not just "data".
                if (code == 1) {
                    // The output converter is read at answer time. If setLocalOutputConverter was
                    // never called, the lateinit property throws
                    // UninitializedPropertyAccessException here.
                    val result = owner.outputConverter.invoke(data)
                    BridgeLogger.log(
                        "Complete idl_bridge method named ${owner.name} with code:$code msg:$msg and result:$result"
                    )
                    callback.onComplete(result)
                } else {
                    // Example: {code: -2, msg: "denied", data: [1]} gives onError(-2, "denied",
                    // converter({})). It reports code -2, error_message "denied", bridge_data {},
                    // the method name, and a platform such as LYNX.
                    val extraData: MutableMap<String, Any?> = mutableMapOf()
                    extraData["code"] = code
                    extraData["error_message"] = msg
                    extraData["method_name"] = owner.name
                    extraData["bridge_data"] = realData
                    // The platform is read again from the container when the answer arrives, not
                    // taken from the value handle passed to realHandle.
                    extraData["platform"] = owner.platform.name
                    // realData is used here, so a missing or non-map "data" still reaches onError
                    // and the error report.
                    val errorResult = owner.outputConverter.invoke(realData)

                    callback.onError(code, msg, errorResult)

                    // Reporting happens after onError and any failure in it is swallowed, so
                    // logging can never change what the caller receives.
                    runCatching {
                        owner.hostLogDepend?.reportJSBError(xContext, extraData)
                    }
                }
            }
        }

        /**
         * The container sets both converters. They can be replaced at any time, and the next
         * handle or answer uses the newest one.
         */
        override fun setLocalInputConverter(converter: (Any) -> Any?) {
            innerInputConverter = converter
        }

        override fun setLocalOutputConverter(converter: (Any) -> Any?) {
            innerOutputConverter = converter
        }

        /**
         * Both getters return the stored lambdas; reading one before it is set throws
         * UninitializedPropertyAccessException.
         */
        override fun getInputConverter(): (Any) -> Any? = innerInputConverter

        override fun getOutputConverter(): (Any) -> Any? = innerOutputConverter


        override fun handle(params: Any, callback: IIDLGenericBridgeMethod.ICallback<Any>) {
            // The platform is read once before the call, so the callback path and realHandle see
            // the same value even if the container changes.
            val pt = platform
            val wrapCallback = wrapCallback(callback)
            // Any Throwable from the input converter, the cast or realHandle is caught here,
            // including one thrown by a callback that realHandle runs before returning. The caller
            // then gets onError with a fixed code.
            runCatching {
                // The cast checks only that the converter returned a Map. A null or non-map result
                // throws and is answered with code 0.
                @Suppress("UNCHECKED_CAST")
                val inputParam = inputConverter.invoke(params) as Map<String, Any>
                // The log shows the params as the caller sent them, and is written only after
                // conversion has succeeded.
                BridgeLogger.log(
                    "Call idl_bridge method named:${name} with parameters:$params"
                )
                // The platform read before the call is passed here. realHandle answers through
                // wrapCallback, not through the container's callback directly.
                method.realHandle(inputParam, wrapCallback, pt)
            }.onFailure {
                // Converter and handler failures map to fixed codes: -3 for bad input, -5 for bad
                // output, 0 for anything else.
                when (it) {
                    is IllegalInputParamException -> callback.onError(-3, it.toString())
                    is IllegalOutputParamException -> callback.onError(-5, it.toString())
                    is IllegalOperationException -> callback.onError(0, it.toString())
                    else -> callback.onError(0, it.toString())
                }
            }

        }

        override fun release() = method.release()

        // Returns the proxy unchanged; wrapping happens in wrapCallback instead.
        override fun createCallbackProxy(proxy: IIDLGenericBridgeMethod.ICallback<Any>): IIDLGenericBridgeMethod.ICallback<Any> {
            return proxy
        }

        /**
         * Each call gets its own BridgeCallback tied to that call's container callback, so
         * overlapping calls keep their answers apart.
         */
        private fun wrapCallback(
            callback: IIDLGenericBridgeMethod.ICallback<Any>
        ): IDLXBridgeMethod.Callback {
            return BridgeCallback(callback, this, xContext)
        }
    }
}
