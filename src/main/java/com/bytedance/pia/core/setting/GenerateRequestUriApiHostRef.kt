/*
 * Lets callers read and write apiHost on the SettingState passed in, through a mutable property
 * reference that also reports the property's name, owning class and getter descriptor.
 */
package com.bytedance.pia.core.setting

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Property reference to SettingState.apiHost, used by generateRequestUri
 */
internal class GenerateRequestUriApiHostRef(settingState: SettingState) :
    MutablePropertyReference0(settingState) {
    override fun get(): Any? {
        return (receiver as SettingState).apiHost
    }

    /**
     * Throws instead of storing null; a non-String value fails the cast first.
     */
    override fun set(value: Any?) {
        (receiver as SettingState).apiHost = (value as String?)!!
    }

    override val name: String
        get() = "apiHost"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingState::class.java)
    }

    override fun getSignature(): String {
        return "getApiHost()Ljava/lang/String;"
    }
}
