/*
 * Routes reads and writes of settings through the SettingState supplied to the constructor, and
 * reports the property name, SettingState as owner and the getter's descriptor.
 */
package com.bytedance.pia.core.setting

import com.bytedance.keva.Keva
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Property reference to SettingState.settings, used by provide
 */
internal class ProvideSettingsRef(settingState: SettingState) :
    MutablePropertyReference0(settingState) {
    override fun get(): Any? {
        return (receiver as SettingState).settings
    }

    /**
     * Rejects null with NullPointerException and non-Keva values with ClassCastException before
     * assigning.
     */
    override fun set(value: Any?) {
        (receiver as SettingState).settings = (value as Keva?)!!
    }

    override val name: String
        get() = "settings"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingState::class.java)
    }

    override fun getSignature(): String {
        return "getSettings()Lcom/bytedance/keva/Keva;"
    }
}
