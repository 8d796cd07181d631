/*
 * Base interface that every registry bridge method implements; only name and realHandle lack
 * defaults.
 */
package com.bytedance.sdk.xbridge.cn.registry.core

/**
 * A bridge method as the registry sees it: a name, an access level and a handler that takes the
 * raw params map and answers through [Callback] with a map holding code, msg and data.
 */
interface IDLXBridgeMethod {
    /**
     * Each level carries its string form, for example PROTECT is "protected".
     */
    enum class Access(val value: String) {
        PUBLIC("public"),
        PROTECT("protected"),
        PRIVATE("private"),
        SECURE("secure")
    }

    enum class XBridgeThreadType {
        MAIN,
        BACKGROUND
    }

    interface Callback {
        fun invoke(data: Map<String, Any?>)
    }

    val name: String

    /**
     * Methods are private unless they override this.
     */
    val access: Access
        get() = Access.PRIVATE

    fun realHandle(bridgeContext: BridgeMethodRegistry, params: Map<String, Any?>, callback: Callback)

    /**
     * Default false; implementations opt in to background execution.
     */
    fun canRunInBackground(): Boolean = false

    fun release() {}
}
