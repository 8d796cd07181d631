/*
 * Carries a minor-mode status record that Gson fills from the snake_case JSON keys named in each
 * @SerializedName, with the constructor defaults standing in for omitted arguments. Its equals,
 * hashCode and toString overrides each call PatchProxy.proxy with their arguments, this instance
 * and changeQuickRedirect, and return the proxy's result when isSupported is true. Otherwise they
 * compute the usual data-class value from all seven properties.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MinorStatus(
    @SerializedName("quick_switch_enable")
    var quickSwitchEnable: Boolean? = false,

    @SerializedName("window_config")
    val windowConfig: PopupWindowStruct? = null,

    @SerializedName("minor_mode")
    val minorMode: Boolean = false,

    @SerializedName("minor_mode_type")
    val minorModeType: Int = 0,

    @SerializedName("screen_time")
    val screenTime: Int = 0,

    @SerializedName("has_password")
    val hasPassword: Boolean? = false,

    @SerializedName("enter_u14_mode_ts")
    val enterU14ModeTimestamp: Long =0
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            27047
        )
        // The whole if-expression is cast to Boolean. Nullable fields such as quickSwitchEnable
        // and hasPassword compare with ==, so two nulls count as equal.
        return (if (proxy.isSupported) {
            proxy.result
        } else this === other || other is MinorStatus
                && quickSwitchEnable == other.quickSwitchEnable
                && windowConfig == other.windowConfig
                && minorMode == other.minorMode
                && minorModeType == other.minorModeType
                && screenTime == other.screenTime
                && hasPassword == other.hasPassword
                && enterU14ModeTimestamp == other.enterU14ModeTimestamp) as Boolean
    }

    override fun hashCode(): Int {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            27046
        )
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Kotlin's hashCode on a null receiver yields 0, so a null quickSwitchEnable, windowConfig
        // or hasPassword adds nothing before the next multiply by 31.
        var result = quickSwitchEnable.hashCode()
        result = 31 * result + windowConfig.hashCode()
        // The primitive flag contributes 1 or 0
        result = 31 * result + (if (minorMode) 1 else 0)
        result = 31 * result + minorModeType.hashCode()
        result = 31 * result + screenTime.hashCode()
        result = 31 * result + hasPassword.hashCode()
        result = 31 * result + enterU14ModeTimestamp.hashCode()
        return result
    }

    override fun toString(): String {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            27049
        )
        return if (proxy.isSupported) proxy.result as String else "MinorStatus(quickSwitchEnable=$quickSwitchEnable, windowConfig=$windowConfig, minorMode=$minorMode, minorModeType=$minorModeType, screenTime=$screenTime, hasPassword=$hasPassword, enterU14ModeTimestamp=$enterU14ModeTimestamp)"
    }
}
