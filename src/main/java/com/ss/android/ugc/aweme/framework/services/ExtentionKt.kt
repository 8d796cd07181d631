/*
 * Looks up services by type through the ServiceManager singleton, with extensions on both KClass
 * and java.lang.Class receivers.
 */
package com.ss.android.ugc.aweme.framework.services

import kotlin.reflect.KClass

inline fun <reified T : Any> KClass<T>.getService(): T? {
    val manager = ServiceManager.get()
    // The receiver value is not used; the lookup key is the reified T, which is fixed at the call
    // site.
    return manager.getService(T::class.java)
}

/**
 * Returns every registered implementation as a Set, not just one.
 */
inline fun <reified T : Any> KClass<T>.getServices(): Set<T> {
    val manager = ServiceManager.get()
    return manager.getServices(T::class.java)
}

inline fun <reified T : Any> java.lang.Class<T>.getService(): T? {
    val manager = ServiceManager.get()
    return manager.getService(T::class.java)
}

inline fun <reified T : Any> java.lang.Class<T>.getServices(): Set<T> {
    val manager = ServiceManager.get()
    return manager.getServices(T::class.java)
}
