package com.bytedance.ies.bullet.service.base.locator

import com.bytedance.ies.bullet.service.base.impl.ServiceCenter

/** Looks services up in the service center: default_bid's when no bid is named. */
object ServiceLocator {
    @JvmStatic
    fun <T> get(clazz: Class<T>): T? = ServiceCenter.instance().get(clazz)
}
