/*
 * Wraps the appInfo property of one bound SettingState as a mutable property reference: get and
 * set go straight to the receiver, while name, owner and signature identify the property to
 * reflection.
 */
package com.bytedance.pia.core.setting

import com.bytedance.pia.core.api.PiaAppInfo
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Property reference to SettingState.appInfo, used by enableSetting

internal class EnableSettingAppInfoRef(settingState: SettingState) :
    MutablePropertyReference0(settingState) {
    override fun get(): Any? {
        return (receiver as SettingState).appInfo
    }

    /**
     * Null fails the !! assertion, so appInfo cannot be cleared through this reference.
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
