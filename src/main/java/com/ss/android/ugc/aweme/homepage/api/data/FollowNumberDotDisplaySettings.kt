/*
 * Holds three number-dot display settings that Gson fills from the annotated keys, with 0, 0 and
 * 99 kept when a key is absent.
 */
package com.ss.android.ugc.aweme.homepage.api.data

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * It declares no equals or hashCode, so SocialSettingCenterData compares and hashes it with the
 * generated data-class versions over all three fields.
 */
data class FollowNumberDotDisplaySettings(
    @SerializedName("number_dot_downgrade_to_dot_seconds") var numberDotDowngradeTime:Int = 0,//数字小红点降级为小红点的时间
    @SerializedName("number_dot_display_times") var numberDotDisplayTimes:Int = 0,//数字小红点展示次数
    @SerializedName("number_dot_value_max") var numberDotValueMax:Int = 99,
){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The cast proxy result wins when it is supported; otherwise all three fields are printed.
     */
    override fun toString(): String {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 30949)
        return if (patch.isSupported) {
            patch.result as String
        } else "FollowNumberDotDisplaySettings(numberDotDowngradeTime=$numberDotDowngradeTime, numberDotDisplayTimes=$numberDotDisplayTimes, numberDotValueMax=$numberDotValueMax)"
    }
}
