/*
 * Does the same as the Lynx task for web containers, using JSONObject requests and results.
 * Protected methods come lazily from ServiceCenter for bid. Each requested name with an entry gets
 * a new request and a PreHandleBridgeContext, and its callback puts the data into the result map.
 */
package com.bytedance.android.anniex.optimize.prehandle.task

import com.bytedance.android.anniex.ability.service.BridgeMethodProvider
import com.bytedance.android.anniex.optimize.prehandle.context.PreHandleBridgeContext
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.sdk.xbridge.cn.platform.web.a_2
import com.bytedance.sdk.xbridge.cn.protocol.c
import com.bytedance.sdk.xbridge.cn.protocol.d
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import org.json.JSONObject

class WebPreHandleTask(val bid: String) {
    /**
     * A new bridge per task instance, and preHandle creates a new task for each run.
     */
    val bridge: c<JSONObject, JSONObject> = a_2()

    private val bridgeMethods: Map<String, IDLXBridgeMethod>? by lazy {
        ServiceCenter.instance()
            .get(bid, BridgeMethodProvider::class.java)
            ?.getProtectedMethods(bid)
    }

    /**
     * Empty when no method is found; names repeated in methodCalls keep only the last value
     * delivered.
     */
    fun invokeMethods(methodCalls: List<String>): Map<String, JSONObject> {
        return linkedMapOf<String, JSONObject>().apply {
            methodCalls.forEach { method ->
                bridgeMethods?.get(method)?.let {
                    val protocolCall = com.bytedance.sdk.xbridge.cn.platform.web.c(method, JSONObject(), "").apply {
                        g(l())
                    }
                    bridge.a(
                        protocolCall,
                        JSONObject(),
                        it,
                        PreHandleBridgeContext(protocolCall),
                        object : d<JSONObject>(protocolCall) {
                            // Keyed by the requested method name, which is the key
                            // getPreHandledData later reads with.
                            override fun a(data: JSONObject) {
                                put(method, data)
                            }
                        }
                    )
                }
            }
        }
    }
}
