/*
 * Holds the bridge handler's private helper callbacks: one logs auth results, one records method
 * names by access level, and one forwards perf data. Each helper is a small function object that
 * is passed by its type. The name collector adds to the collections from a possibly null config,
 * and the perf listener calls back into the handler that created it.
 */
package com.bytedance.ies.bullet.kit.web.impl

import com.bytedance.ies.bullet.base.utils.logger.LogWrapper
import com.bytedance.ies.bullet.core.kit.bridge.BridgePerfData
import com.bytedance.ies.bullet.kit.web.WebBridgeConfig
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod
import com.bytedance.sdk.xbridge.cn.auth.callback.ResultCallback

class WebBridgeHandler {

    /**
     * The tag argument is ignored; every message is logged under the fixed tag "XBridgeAuth".
     */
    private class AuthLogger : ResultCallback {
        override fun onResult(tag: String, msg: String) {
            LogWrapper.log("XBridgeAuth", msg)
        }
    }

    /**
     *  adds the method name to the config's public or protected list
     *  unless it is already known; config may be null
     */
    private class MethodNameCollector(
            private val config: WebBridgeConfig?,
            private val publicFunc: List<String>,
            private val protectedFunc: List<String>
    ) : Function2<String, IGenericBridgeMethod, Unit> {
        /**
         * The duplicate check uses the lists given at construction, not the collection returned by
         * the config. For example, when "share" is already in publicFunc nothing is added, and a
         * null config also adds nothing.
         */
        override fun invoke(name: String, bridgeMethod: IGenericBridgeMethod) {
            // Access levels other than PUBLIC and PROTECT are ignored.
            when (bridgeMethod.access) {
                IBridgeMethod.Access.PUBLIC -> {
                    val setForAddition = config?.publicFunctions()
                    val incremental = if (publicFunc.contains(name)) {
                        null
                    } else {
                        setForAddition
                    }
                    incremental?.add(name)
                }
                IBridgeMethod.Access.PROTECT -> {
                    val setForAddition = config?.protectedFunctions()
                    val incremental = if (protectedFunc.contains(name)) {
                        null
                    } else {
                        setForAddition
                    }
                    incremental?.add(name)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Forwards every perf report, with its method name, to the receiving handler's
     * onPerfDataReady.
     */
    private class PerfDataListener(private val receiver: WebBridgeHandler) :
            Function2<String, BridgePerfData, Unit> {
        override fun invoke(name: String, data: BridgePerfData) {
            receiver.onPerfDataReady(name, data)
        }
    }
}
