/*
 * Mutable property reference over version on a bound SettingState; get and set delegate to the
 * receiver, and the remaining overrides name the property, its owner and its getter.
 */
package com.bytedance.pia.core.setting

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Property reference to SettingState.version, used by provide
 */
internal class ProvideResultVersionRef(settingState: SettingState) :
    MutablePropertyReference0(settingState) {
    override fun get(): Any? {
        return (receiver as SettingState).version
    }

    /**
     * Null fails the assertion, so version cannot be reset to null.
     */
    override fun set(value: Any?) {
        (receiver as SettingState).version = (value as String?)!!
    }

    override val name: String
        get() = "version"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingState::class.java)
    }

    override fun getSignature(): String {
        return "getVersion()Ljava/lang/String;"
    }
}
