/*
 * @JvmStatic lets Java callers invoke AsyncInit.init() directly instead of going through the
 * INSTANCE field.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl

/**
 * The cross-platform module's deferred start-up step, run by LsCrossPlatformServiceImpl.initialize
 * after the bridge data converters are registered. Nothing in this version names work for it, so
 * it starts nothing.
 */
object AsyncInit {
    @JvmStatic
    fun init() {
    }
}
