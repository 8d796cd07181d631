/*
 * Runs a list of bridge method names for a Lynx container ahead of time and gathers their results
 * into a map. The method table is fetched lazily from ServiceCenter for bid, on the first
 * invokeMethods call. Each name that is found is invoked through bridge with a fresh request and a
 * PreHandleBridgeContext. Names with no entry are skipped.
 */
package com.bytedance.android.anniex.optimize.prehandle.task

import com.bytedance.android.anniex.ability.service.BridgeMethodProvider
import com.bytedance.android.anniex.optimize.prehandle.context.PreHandleBridgeContext
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.sdk.xbridge.cn.platform.lynx.b_2
import com.bytedance.sdk.xbridge.cn.platform.lynx.j
import com.bytedance.sdk.xbridge.cn.protocol.c
import com.bytedance.sdk.xbridge.cn.protocol.d
import com.bytedance.sdk.xbridge.cn.protocol.entity.BaseBridgeCall
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableMap

class LynxPreHandleTask(val bid: String) {

    val bridge: c<ReadableMap, Any> = j().apply {
        a(bid)
    } as (c<ReadableMap, Any>)

    /**
     * Null when no BridgeMethodProvider is registered for bid; then every invokeMethods call
     * returns an empty map.
     */
    private val bridgeMethods: Map<String, IDLXBridgeMethod>? by lazy {
        ServiceCenter.instance()
            .get(bid, BridgeMethodProvider::class.java)
            ?.getProtectedMethods(bid)
    }

    fun invokeMethods(methodCalls: List<String>): Map<String, Any> {
        // The linked map keeps the order of methodCalls; a method whose callback never calls a
        // leaves no entry.
        return linkedMapOf<String, Any>().apply {
            methodCalls.forEach { method ->
                bridgeMethods?.get(method)?.let {
                    val protocolCall = b_2(method, JavaOnlyMap(), "").apply {
                        g(l())
                    }
                    bridge.a(
                        protocolCall,
                        JavaOnlyMap(),
                        it,
                        PreHandleBridgeContext(protocolCall),
                        object : d<Any>(protocolCall as BaseBridgeCall<Any>) {
                            // Stored under the requested name, so a second delivery for the same
                            // method replaces the first.
                            override fun a(data: Any) {
                                put(method, data)
                            }
                        }
                    )
                }
            }
        }
    }
}
