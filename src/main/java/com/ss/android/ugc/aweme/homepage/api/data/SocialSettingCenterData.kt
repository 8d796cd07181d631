/*
 * Models a response with a status code and message plus two optional nested settings objects,
 * filled by Gson from the annotated keys. Its equals and hashCode defer to the nested objects' own
 * equals and hashCode, and each override first asks PatchProxy, returning the cast result when it
 * reports support.
 */
package com.ss.android.ugc.aweme.homepage.api.data

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * Both nested objects stay null when their key is absent, so callers must null-check them;
 * statusMsg defaults to an empty string yet can still hold null.
 */
data class SocialSettingCenterData(
    @SerializedName("status_code") var statusCode:Int = 0,
    @SerializedName("status_msg") var statusMsg:String? = "",
    @SerializedName("follow_number_dot_display_settings") var followNumberDotDisplaySettings: FollowNumberDotDisplaySettings? = null,
    @SerializedName("yellow_point_demotion_status_settings") val yellowDotDemotionStatusSettings: YellowPointDemotionStatusSettings? = null
){

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Nested settings are compared by value, so two responses match when every field of
     * FollowNumberDotDisplaySettings matches, not only when they share instances.
     */
    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 30983)
        return if (patch.isSupported) {
            patch.result as Boolean
        } else this === other || (other is SocialSettingCenterData &&
                statusCode == other.statusCode &&
                statusMsg == other.statusMsg &&
                followNumberDotDisplaySettings == other.followNumberDotDisplaySettings &&
                yellowDotDemotionStatusSettings == other.yellowDotDemotionStatusSettings)
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 30981)
        return if (patch.isSupported) {
            patch.result as Int
        } else {
            // Worked example: statusCode 1, statusMsg null and both settings null give 1, then 31,
            // 961 and 29791.
            var result = statusCode
            result = 31 * result + (statusMsg?.hashCode() ?: 0)
            result = 31 * result + (followNumberDotDisplaySettings?.hashCode() ?: 0)
            result = 31 * result + (yellowDotDemotionStatusSettings?.hashCode() ?: 0)
            result
        }
    }

    override fun toString(): String {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 30985)
        return if (patch.isSupported) {
            patch.result as String
        } else "SocialSettingCenterData(statusCode=$statusCode, statusMsg=$statusMsg, followNumberDotDisplaySettings=$followNumberDotDisplaySettings, yellowDotDemotionStatusSettings=$yellowDotDemotionStatusSettings)"
    }

}
