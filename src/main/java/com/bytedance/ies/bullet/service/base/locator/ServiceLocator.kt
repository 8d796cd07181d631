/*
 * A thin static front for the ServiceCenter singleton. register keys a service by its runtime
 * class, so looking it up by an interface it implements finds nothing unless that interface was
 * bound separately.
 */
package com.bytedance.ies.bullet.service.base.locator

import com.bytedance.ies.bullet.service.base.impl.ServiceCenter

/** Looks services up in the service center: default_bid's when no bid is named. */
object ServiceLocator {
    @JvmStatic
    fun <T> get(clazz: Class<T>): T? = ServiceCenter.instance().get(clazz)

    /** [bid]'s service of [clazz] (default_bid's when [bid] has none). */
    @JvmStatic
    fun <T> getService(bid: String, clazz: Class<T>): T? = ServiceCenter.instance().get(bid, clazz)

    /** Binds [service] for [bid] under its own class. */
    @JvmStatic
    fun register(bid: String, service: Any) = ServiceCenter.instance().bind(bid, service.javaClass, service)
}
