/*
 * Gives reflective access to requestAPI on a bound SettingState: reads and writes go to the
 * receiver, and the name, owner class and getter descriptor describe the property.
 */
package com.bytedance.pia.core.setting

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Property reference to SettingState.requestAPI, used by generateRequestUri
 */
internal class GenerateRequestUriRequestApiRef(settingState: SettingState) :
    MutablePropertyReference0(settingState) {
    override fun get(): Any? {
        return (receiver as SettingState).requestAPI
    }

    /**
     * Accepts only a non-null Uri; null throws at !! and other types throw at the cast.
     */
    override fun set(value: Any?) {
        (receiver as SettingState).requestAPI = (value as Uri?)!!
    }

    override val name: String
        get() = "requestAPI"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingState::class.java)
    }

    override fun getSignature(): String {
        return "getRequestAPI()Landroid/net/Uri;"
    }
}
