/*
 * Looks up CoroutineLabel instances by class, returning null when that class has no entry.
 */
package com.bytedance.ies.xbridge.utils

object ServiceLocator {

    private val services: MutableMap<Class<out CoroutineLabel>, CoroutineLabel> =
        mutableMapOf()

    @Suppress("UNCHECKED_CAST")
    fun <T : CoroutineLabel> getService(service: Class<T>): T? {
        return services[service] as T?
    }
}
