/*
 * Describes one limiter condition, mapped from JSON by Gson: an action type, whether counts
 * accumulate, an accumulation expiry and count, and an effect duration.
 */
package com.ss.android.ugc.aweme.commerce

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When a key is absent, its numeric field reads as 0 and accumulation reads as false.
 */
data class EnterpriseLimiterCondition(
    @SerializedName("action_type")
    val actionType: Int = 0,

    @SerializedName("accumulation")
    val accumulation: Boolean = false,

    @SerializedName("accumulative_expire")
    val accumulativeExpire: Long = 0,

    @SerializedName("accumulative_count")
    val accumulativeCount: Int = 0,

    @SerializedName("effect_duration")
    val effectDuration: Long = 0
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
