/*
 * Binds a mutable property reference to one SettingState and routes get and set to its appInfo,
 * reporting SettingState as owner and the appInfo getter's JVM descriptor as signature.
 */
package com.bytedance.pia.core.setting

import com.bytedance.pia.core.api.PiaAppInfo
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Property reference to SettingState.appInfo, used by generateRequestUri
 */
internal class GenerateRequestUriAppInfoRef(settingState: SettingState) :
    MutablePropertyReference0(settingState) {
    override fun get(): Any? {
        return (receiver as SettingState).appInfo
    }

    /**
     * Setting null throws NullPointerException from !!, leaving the previous appInfo in place.
     */
    override fun set(value: Any?) {
        (receiver as SettingState).appInfo = (value as PiaAppInfo?)!!
    }

    override val name: String
        get() = "appInfo"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingState::class.java)
    }

    override fun getSignature(): String {
        return "getAppInfo()Lcom/bytedance/pia/core/api/PiaAppInfo;"
    }
}
