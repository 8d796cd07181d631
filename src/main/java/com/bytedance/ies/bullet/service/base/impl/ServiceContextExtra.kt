// Stands in for the bullet container SDK's service context extras (the dependencies held).
package com.bytedance.ies.bullet.service.base.impl

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds a context's dependencies in a concurrent map keyed by class; IServiceContext reads and
 * writes it.
 */
class ServiceContextExtra {
    val dependencies = ConcurrentHashMap<Class<*>, Any>()
}
