/*
 * Gson-mapped, Serializable bubble with a type, an icon, a list of rolling tips with their delay,
 * a coupon id and one flag that is set only on the client.
 */
package com.ss.android.ugc.aweme.feed.model.live

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HeadBubble : Serializable {
    companion object {
        const val TYPE_UNKNOWN = 0
        const val TYPE_TREASURE_BOX = 1
    }

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("icon")
    var icon: LiveImageModel? = null

    @SerializedName("roll_tips")
    var rollTips: List<String>? = null

    @SerializedName("roll_after_ms")
    var rollAfterMs: Long = 0

    @SerializedName("coupon_mate_id")
    var couponMateId: Long = 0

    /**
     * No SerializedName, so this flag has no JSON key to match; it starts false and is changed
     * only by assignment in code.
     */
    var hasRollTipShown = false
}
