/*
 * Holds share-reward data that Gson maps from JSON. Every field is nullable and defaults to null,
 * so any key missing from the JSON stays null.
 */
package com.ss.android.ugc.aweme.discover.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShareReward(
        @SerializedName("reward_consume_percent")
        val rewardConsumePercent: Int? = null,
        @SerializedName("highest_profit")
        val highestProfit: String? = null,
        @SerializedName("participate_user_avatar")
        val participateUserAvatar: List<String>? = null,
        @SerializedName("participate_user_count")
        val participateUserChallengeTask: String? = null
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
