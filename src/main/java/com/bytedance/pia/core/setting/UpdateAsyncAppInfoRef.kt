/*
 * Binds to one SettingState and exposes its appInfo as a mutable property reference, with get and
 * set on the receiver and name, owner and signature for reflective lookup.
 */
package com.bytedance.pia.core.setting

import com.bytedance.pia.core.api.PiaAppInfo
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Property reference to SettingState.appInfo, used by updateAsync
 */
internal class UpdateAsyncAppInfoRef(settingState: SettingState) :
    MutablePropertyReference0(settingState) {
    override fun get(): Any? {
        return (receiver as SettingState).appInfo
    }

    /**
     * The cast lets null through, but !! then throws, so the receiver keeps its old appInfo.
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
