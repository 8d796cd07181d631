/*
 * A process-wide, thread-safe map from method name to method; putting a method under a name
 * already present replaces the earlier one.
 */
package com.bytedance.pia.core.bridge

import com.bytedance.pia.core.api.bridge.PiaMethod
import java.util.concurrent.ConcurrentHashMap

/** The PIA runtime's own bridge methods by name, next to those the host hands over in its setup. */
object BridgeRegistry {
    @JvmField
    val methods: MutableMap<String, PiaMethod<*, *>> = ConcurrentHashMap()
}
