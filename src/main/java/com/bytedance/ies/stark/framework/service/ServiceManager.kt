/*
 * Services live in two concurrent maps: one keyed by interface class, one keyed by the text
 * "interface name#name". getService by class first reads the map. On a miss it looks the interface
 * up with ServiceLoader under a lock, calls onCreate and caches the first provider.
 * initAutoServices files every IAutoService provider under each IAutoService sub-interface it
 * implements, and never overwrites an existing entry.
 */
package com.bytedance.ies.stark.framework.service

import com.bytedance.ies.stark.framework.XDBLog
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

/**
 * The debug tool's service registry. A service is registered by hand, by initAutoServices (every
 * IAutoService listed for ServiceLoader, under each service interface it implements), or on first
 * getService from the ServiceLoader entry of that interface.
 */
object ServiceManager {

    private val services = ConcurrentHashMap<Class<*>, Any>()
    /**
     * Keys have the form "binary class name#name"; for example, class a.B with name x gives
     * "a.B#x".
     */
    private val namedServices = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun <T> registerService(clazz: Class<T>, impl: T) {
        // A null impl is ignored, and a non-null one replaces any earlier entry for the class.
        if (impl != null) services[clazz] = impl
    }

    /**
     * Registers one of several implementations of an interface under a name.
     */
    @JvmStatic
    fun <T> registerService(clazz: Class<T>, impl: T, name: String) {
        // Uses the same key format as initAutoServices. Here a later call replaces the entry,
        // whereas there the first registration stays.
        if (impl != null) namedServices[clazz.name + "#" + name] = impl
    }

    /**
     * The implementation registered under that name (by hand, or an IAutoService whose getName
     * gives it).
     */
    @JvmStatic
    fun <T> getService(clazz: Class<T>, name: String): T? {
        // Named lookups never fall back to ServiceLoader, so a missing name gives null.
        namedServices[clazz.name + "#" + name]?.let { return clazz.cast(it) }
        return null
    }

    @JvmStatic
    fun <T> getService(clazz: Class<T>): T? {
        // A fast path without the lock, since ConcurrentHashMap reads are valid unlocked.
        services[clazz]?.let { return clazz.cast(it) }
        synchronized(this) {
            // Checked again inside the lock, so two threads that both miss load and create the
            // provider only once.
            services[clazz]?.let { return clazz.cast(it) }
            val impl = try {
                // Only the first listed provider is used. A failure is logged and gives null, and
                // a miss is not cached, so the next call searches again.
                ServiceLoader.load(clazz, clazz.classLoader).firstOrNull()
            } catch (e: Throwable) {
                XDBLog.e("service", e)
                null
            } ?: return null
            (impl as? IAutoService)?.onCreate()
            // onCreate, for IAutoService implementations only, runs before the instance is
            // published here.
            services[clazz] = impl as Any
            return impl
        }
    }

    @JvmStatic
    fun initAutoServices(classLoader: ClassLoader?) {
        // A null class loader makes ServiceLoader use the system class loader.
        val iterator = ServiceLoader.load(IAutoService::class.java, classLoader).iterator()
        while (iterator.hasNext()) {
            // Each provider has its own try, so one that fails to load or to initialise is logged
            // and the rest still register.
            try {
                val service = iterator.next()
                service.onCreate()
                val name = service.name
                for (type in serviceInterfaces(service.javaClass)) {
                    // putIfAbsent keeps whatever is already registered, whether by hand or by an
                    // earlier provider.
                    if (name.isNullOrEmpty()) services.putIfAbsent(type, service)
                    else namedServices.putIfAbsent(type.name + "#" + name, service)
                }
            } catch (e: Throwable) {
                XDBLog.e("service", e)
            }
        }
    }

    /**
     * Walks the class, its superclasses and all their super-interfaces, collecting those that
     * extend IAutoService other than IAutoService itself. For example, an IWebViewService
     * implementation yields {IWebViewService}.
     */
    private fun serviceInterfaces(clazz: Class<*>): Set<Class<*>> {
        val result = mutableSetOf<Class<*>>()
        fun visit(type: Class<*>) {
            for (itf in type.interfaces) {
                if (itf != IAutoService::class.java && IAutoService::class.java.isAssignableFrom(itf)) result.add(itf)
                visit(itf)
            }
            type.superclass?.let { visit(it) }
        }
        visit(clazz)
        return result
    }
}
