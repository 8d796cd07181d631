/*
 * Keeps one ContextProviderFactory per container id. getProviderFactory creates it on first
 * request, and two racing callers still get the same stored factory. remove drops the factory and
 * calls removeAll on it, and does nothing for an unknown id.
 */
package com.bytedance.ies.bullet.service.context

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import java.util.concurrent.ConcurrentHashMap

/** The context factory of each container, by container id; made on first use. */
object ContextProviderManager {
    private val factories = ConcurrentHashMap<String, ContextProviderFactory>()

    @JvmStatic
    fun getProviderFactory(containerId: String): ContextProviderFactory =
        factories.getOrPut(containerId) { ContextProviderFactory() }

    @JvmStatic
    fun remove(containerId: String) {
        factories.remove(containerId)?.removeAll()
    }
}
