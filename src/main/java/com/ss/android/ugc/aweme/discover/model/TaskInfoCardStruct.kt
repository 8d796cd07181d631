package com.ss.android.ugc.aweme.discover.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @desc 任务card struct
 */
class TaskInfoCardStruct:Serializable {
    /**
     * 标题
     */
    @SerializedName("title")
    var title: String = ""

    /**
     * 副标题
     */
    @SerializedName("sub_title")
    var subTitle: String = ""

    /**
     * 奖励类型描述
     */
    @SerializedName("reward_tips")
    var rewardTips: String = ""

    /**
     * icon链接
     */
    @SerializedName("icon_url")
    var iconUrl: String = ""

    /**
     * 卡片右边最多奖励文字
     */
    @SerializedName("highest_profit")
    var highestProfit: String = ""
}
