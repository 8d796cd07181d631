/*
 * Describes a user profile that Gson reads from keys such as uid, sec_uid, nickname and user_mode,
 * with a default for every field. getDefault hands out one shared all-default instance, unless
 * PatchProxy reports the call supported and supplies the result.
 */
package com.ss.android.ugc.aweme.account.bean

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson-built
 * objects therefore start from these values and keep them for keys the JSON lacks. uid and name
 * are private, so only this class reads them.
 */
open class UserProfile(
        @SerializedName("uid")
        private val uid: String = "0",
        @SerializedName("name")
        private val name: String = "",
        @SerializedName("sec_uid")
        var secUid: String = "",
        @SerializedName("short_id")
        var shortId: String = "",
        @SerializedName("nickname")
        var nickname: String = "",
        @SerializedName("user_mode")
        var userMode: Int = -1,

        @SerializedName("user_period")
        var userPeriod: Int = 0,
        @SerializedName("show_image_bubble")
        var showImageBubble: Boolean = false,

        @SerializedName("wx_tag")
        var wxTag:Int=0

) {
        companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                /**
                 * Built once with all defaults. getDefault returns this same object each time, and
                 * since most fields are var, changing it changes what every later caller gets.
                 */
                private val default = UserProfile()

                fun getDefault(): UserProfile {
                        val patchProxyResult =
                            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23165)
                        if (patchProxyResult.isSupported) {
                                return patchProxyResult.result as UserProfile
                        }
                        return default
                }
        }
}
