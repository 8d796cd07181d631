/*
 * Keeps a table for each platform that maps a bridge name to its method class; register resolves
 * the name through BridgeNameResolver and stores the class in one or all tables, and lookups read
 * them back.
 */
package com.bytedance.ies.xbridge

import java.util.concurrent.ConcurrentHashMap

class XBridgeMethodRegistry {
    var platform: String = "DEFAULT"
        private set
    private val methodsByPlatform = mutableMapOf<XBridgePlatformType, ConcurrentHashMap<String, Class<out XBridgeMethod>>>()

    private fun registerMethod(clazz: Class<out XBridgeMethod>, type: XBridgePlatformType) {
        // A missing table is created here but stored only if the name resolved, so an unnamed
        // class leaves no empty table; a repeated name replaces the earlier class.
        val map = methodsByPlatform[type] ?: ConcurrentHashMap<String, Class<out XBridgeMethod>>()
        val bridgeName = BridgeNameResolver.resolveName(clazz)
        if (bridgeName.isNotEmpty()) {
            map[bridgeName] = clazz
            methodsByPlatform[type] = map
        }
    }

    fun register(clazz: Class<out XBridgeMethod>, scope: XBridgePlatformType = XBridgePlatformType.ALL,
        canOverride: Boolean = false) {

        // ALL fans out into four tables, the ALL table included, so one call makes the class
        // findable under each of them.
        val bridgeMap = if (scope == XBridgePlatformType.ALL) listOf(XBridgePlatformType.ALL, XBridgePlatformType.WEB, XBridgePlatformType.LYNX, XBridgePlatformType.RN) else listOf(scope)
        for (type in bridgeMap) {
            registerMethod(clazz, type)
        }
    }

    fun findMethod(platformType: XBridgePlatformType, name: String): Class<out XBridgeMethod>? {
        if (platformType == XBridgePlatformType.NONE) return null

        return methodsByPlatform[platformType]?.get(name)
    }

    fun getMethods(platformType: XBridgePlatformType): Map<String, Class<out XBridgeMethod>>? {
        if (platformType == XBridgePlatformType.NONE) return null

        return methodsByPlatform[platformType]
    }

    companion object
}
