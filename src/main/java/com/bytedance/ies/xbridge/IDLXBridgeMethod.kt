/*
 * Sets the contract every IDL method keeps: a name, an access level, and a handler called once per
 * page call with the raw params and the platform.
 */
package com.bytedance.ies.xbridge

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

/**
 * A bridge method as the bridge sees it: a name, an access level and a handler that takes the raw
 * params map of one call and answers through [Callback] with a map holding code, msg and data.
 */
interface IDLXBridgeMethod {
    /**
     * value is the level's lower-case name as a string.
     */
    enum class Access(val value: String) {
        PUBLIC("public"),
        PROTECT("protected"),
        PRIVATE("private"),
        SECURE("secure")
    }

    interface Callback {
        fun invoke(data: Map<String, Any?>)
    }

    /** Sends an event to the calling page. */
    interface JSEventDelegate {
        fun sendJSEvent(eventName: String, map: Map<String, Any?>?)
    }

    val name: String

    /**
     * Methods that do not override access are PRIVATE.
     */
    val access: Access
        get() = Access.PRIVATE

    fun realHandle(params: Map<String, Any?>, callback: Callback, type: XBridgePlatformType)

    /** The container's instances (context, container, event delegate) for this method's calls. */
    fun setProviderFactory(providerFactory: ContextProviderFactory) {}

    /**
     * Does nothing unless a method overrides it.
     */
    fun release() {}
}
