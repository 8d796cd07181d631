/*
 * Describes a toast message with an optional jump link title and URL, which Gson maps from JSON.
 * limiterId uses the same limiter_id key as EnterpriseLimiter.
 */
package com.ss.android.ugc.aweme.commerce

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, a key missing from the JSON reads as 0 for the Ints or
 * null for the strings.
 */
data class EnterpriseCommonToast(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("biz")
    val biz: Int = 0,

    @SerializedName("toast")
    val toast: String? = null,

    @SerializedName("jump_url_title")
    val jumpUrlTitle: String? = null,

    @SerializedName("jump_url")
    val jumpUrl: String? = null,

    @SerializedName("limiter_id")
    val limiterId: Int = 0
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
