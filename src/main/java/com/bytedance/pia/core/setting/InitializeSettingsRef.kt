/*
 * Reads and writes the Keva-typed settings property of the SettingState given at construction, and
 * describes that property by name, owner class and getter descriptor for reflection.
 */
package com.bytedance.pia.core.setting

import com.bytedance.keva.Keva
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Property reference to SettingState.settings, used by initialize
 */
internal class InitializeSettingsRef(settingState: SettingState) :
    MutablePropertyReference0(settingState) {
    override fun get(): Any? {
        return (receiver as SettingState).settings
    }

    /**
     * A null or non-Keva value throws, so settings only ever receives a Keva instance here.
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
