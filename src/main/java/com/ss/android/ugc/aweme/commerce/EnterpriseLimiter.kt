/*
 * Describes a limiter keyed by limiterId, with a list of relyId integers and an array of
 * EnterpriseLimiterCondition rules, all read from JSON by Gson.
 */
package com.ss.android.ugc.aweme.commerce

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The generated equals and hashCode compare the conditions array by reference, not by its
 * contents.
 */
data class EnterpriseLimiter(
    @SerializedName("limiter_id")
    val limiterId: Int = 0,

    @SerializedName("biz")
    val biz: Int = 0,

    @SerializedName("rely_id")
    val relyId: List<Int>? = null,

    @SerializedName("conditions")
    val conditions: Array<EnterpriseLimiterCondition>? = null
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
