// Stands in for the AnnieX lite kit's lookup of the AnnieX container a bridge call comes from
// (the kit is absent): containers registered under their container id are found by the call's id.
package com.bytedance.android.anniex.lite.utils

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import java.util.concurrent.ConcurrentHashMap

object AnnieXContainerLookup {
    class Container(val bid: String, val containerId: String)

    private val containers = ConcurrentHashMap<String, Container>()

    @JvmStatic
    fun register(container: Container) {
        containers[container.containerId] = container
    }

    @JvmStatic
    fun getContainer(bridgeContext: BridgeMethodRegistry): Container? =
        bridgeContext.containerId?.let { containers[it] }
}
