/*
 * Turns a bridge method class into its bridge name by creating one instance and calling getName(),
 * then caching the name per class; if construction or getName() throws, or the name is null,
 * callers get an empty string.
 */
package com.bytedance.ies.xbridge

import com.bytedance.ies.xbridge.utils.BridgeLogger

object BridgeNameResolver {
    private val nameCache = mutableMapOf<Class<out XBridgeMethod>, String>()

    /**
     * resolve bridge name by calling getName() of a XBridgeMethod class
     */
    @JvmStatic
    fun resolveName(clazz: Class<out XBridgeMethod>): String {
        try {
            var name: String? = nameCache[clazz]
            if (name == null) {
                val newInstance = clazz.newInstance()
                nameCache[clazz] = newInstance.getName()
                name = nameCache[clazz]
                BridgeLogger.log("Register local bridge named :${name}")
            }
            return name ?: ""
        } catch (e: Exception) {
            //ignore
        }
        return ""
    }
}
