/*
 * Maps service interfaces to implementation class names. On the first get it builds each one by
 * reflection, through its no-argument constructor, then caches it.
 */
package com.bytedance.android.monitorV2

import java.util.concurrent.ConcurrentHashMap

/**
 * The monitor's optional services, each named by its implementation class and built on first lookup.
 */
object MonitorServiceRegistry {
    private val names = ConcurrentHashMap<Class<*>, String>()
    private val instances = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun register(service: Class<*>, implName: String) {
        names[service] = implName
        // Re-registering drops the cached instance, so the next get builds from the new name.
        instances.remove(service)
    }

    @JvmStatic
    fun <T> get(service: Class<T>): T? {
        val name = names[service] ?: return null
        return service.cast(instances.getOrPut(service) { Class.forName(name).getDeclaredConstructor().newInstance() })
    }
}
