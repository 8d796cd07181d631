/*
 * Keeps bridge method classes in two concurrent registries keyed by namespace, DEFAULT when none
 * is given. IDL methods go into maps from platform type to method name to class. A method
 * registered under ALL is therefore found under each engine.
 */
package com.bytedance.ies.xbridge

import java.util.concurrent.ConcurrentHashMap

/**
 * The bridge registry: method classes per namespace and platform, the older kind through
 * [XBridgeMethodRegistry], the IDL kind keyed by the name an instance reports.
 */
object XBridge {
    private const val DEFAULT_NAMESPACE = "DEFAULT"
    private val registries = ConcurrentHashMap<String, XBridgeMethodRegistry>()
    /**
     * getOrPut on a concurrent map never replaces a nested map that another thread put first.
     */
    private val idlRegistries =
        ConcurrentHashMap<String, ConcurrentHashMap<XBridgePlatformType, ConcurrentHashMap<String, Class<out IDLXBridgeMethod>>>>()

    @JvmStatic
    @JvmOverloads
    fun registerMethod(
        clazz: Class<out XBridgeMethod>,
        scope: XBridgePlatformType = XBridgePlatformType.ALL,
        namespace: String = DEFAULT_NAMESPACE
    ) {
        registries.getOrPut(namespace) { XBridgeMethodRegistry() }.register(clazz, scope)
    }

    @JvmStatic
    @JvmOverloads
    fun getMethodList(platformType: XBridgePlatformType, namespace: String = DEFAULT_NAMESPACE): Map<String, Class<out XBridgeMethod>>? =
        registries[namespace]?.getMethods(platformType)

    @JvmStatic
    @JvmOverloads
    fun registerIDLMethod(
        clazz: Class<out IDLXBridgeMethod>,
        scope: XBridgePlatformType = XBridgePlatformType.ALL,
        namespace: String = DEFAULT_NAMESPACE
    ) {
        // As for the older kind: a class whose instance can't be made or names nothing is skipped,
        // and ALL also registers under WEB, LYNX and RN.
        val name = try {
            // Builds an instance through the no-argument constructor just to read its name.
            clazz.newInstance().name
        } catch (e: Exception) {
            ""
        }
        if (name.isEmpty()) return
        val types = if (scope == XBridgePlatformType.ALL) {
            listOf(XBridgePlatformType.ALL, XBridgePlatformType.WEB, XBridgePlatformType.LYNX, XBridgePlatformType.RN)
        } else listOf(scope)
        val byType = idlRegistries.getOrPut(namespace) { ConcurrentHashMap() }
        for (type in types) {
            // A second class with the same name, platform and namespace replaces the first.
            byType.getOrPut(type) { ConcurrentHashMap() }[name] = clazz
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getIDLMethodList(platformType: XBridgePlatformType, namespace: String = DEFAULT_NAMESPACE): Map<String, Class<out IDLXBridgeMethod>>? {
        // NONE never lists methods; other types give the live map, or null when nothing was
        // registered for them.
        if (platformType == XBridgePlatformType.NONE) return null
        return idlRegistries[namespace]?.get(platformType)
    }
}
