/*
 * Delays building a bridge until it is needed. The factory runs on the first prepare call, or on
 * the first handle that finds no real bridge, and it receives the base class's
 * contextProviderFactory. Later handle calls pass params and callback to that cached bridge.
 * release runs the base release first and then releases the cached bridge. prepare returns the new
 * bridge keyed by name only when it creates one, and an empty map otherwise.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl

import android.util.Log
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BaseBridgeMethod
import org.json.JSONObject

/**
 * Bridge that creates the real bridge through the factory on first use and forwards calls to it.
 */
class BridgeProxy(
    private var bridgeFactory: (ContextProviderFactory) -> IBridgeMethod,
    private var bridgeName: String
) : BaseBridgeMethod() {
    private var realBridge: IBridgeMethod? = null

    companion object

    override fun getName(): String = bridgeName

    override fun handleParams(params: JSONObject, iReturn: BaseBridgeMethod.AdLinkParams) {
        super.handleParams(params, iReturn)
        Log.d("bullet_bridge_proxy", "handle $name with param $params")
    }

    override fun handle(params: JSONObject, callback: IBridgeMethod.ICallback) {
        if (realBridge == null) {
            Log.d("bullet_bridge_proxy", "!!! bridge is not well prepared")
            prepare(name)
        }
        realBridge?.run {
            handle(params, callback)
        }
        Log.d("bullet_bridge_proxy", "handle $name with real bridge ${realBridge?.javaClass?.simpleName} with param $params\"")
    }

    override fun release() {
        super.release()
        realBridge?.release()
        Log.d("bullet_bridge_proxy", "release $name with real bridge ${realBridge?.javaClass?.simpleName}")
    }

    fun prepare(name: String): Map<String, IBridgeMethod> {
        Log.d("bullet_bridge_proxy", "onPrepare() called with: name = [$name]")
        // A different name is only logged. The bridge is still built, and it is keyed by the name
        // passed in.
        if (this.name != name) {
            Log.d("bullet_bridge_proxy", "!!! name not equal")
        }

        // Returning early on later calls keeps the factory from running a second time.
        if (realBridge != null) {
            return emptyMap()
        }

        realBridge = bridgeFactory.invoke(contextProviderFactory)
        return mapOf(name to realBridge!!)
    }
}
