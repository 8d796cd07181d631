/*
 * One process-wide registry, reached through instance(), holding services keyed by bid and then by
 * class. bind replaces an earlier service for the same pair. get falls back to default_bid only
 * when the bid lacks that class. It returns null when the stored object is not an instance of the
 * class asked for.
 */
package com.bytedance.ies.bullet.service.base.impl

import java.util.concurrent.ConcurrentHashMap

/** The services each bid's containers use, bound by class; a bid without its own binding gets default_bid's. */
class ServiceCenter private constructor() {
    private val services = ConcurrentHashMap<String, ConcurrentHashMap<Class<*>, Any>>()

    fun <T : Any> bind(bid: String, clazz: Class<T>, service: T) {
        services.getOrPut(bid) { ConcurrentHashMap() }[clazz] = service
    }

    fun <T> get(bid: String, clazz: Class<T>): T? {
        val service = services[bid]?.get(clazz) ?: services[DEFAULT_BID]?.get(clazz)
        return if (clazz.isInstance(service)) clazz.cast(service) else null
    }

    /** The service bound for default_bid. */
    fun <T> get(clazz: Class<T>): T? = get(DEFAULT_BID, clazz)

    companion object {
        const val DEFAULT_BID = "default_bid"
        private val center = ServiceCenter()

        @JvmStatic
        fun instance(): ServiceCenter = center
    }
}
