/*
 * Holds an ad's group-buying coupon texts, label image links, industry name, display time and
 * action type, filled by Gson from the keys in @SerializedName. All parameters have defaults, so
 * strings missing from the JSON stay empty, though a JSON null can still set them to null.
 */
package com.ss.android.ugc.aweme.feed.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * 广告团购
 */
data class AdQpons(
    /**
     * 标签文案
     */
    @SerializedName("qpon_label")
    val label: String? = "",

    /**
     * 核心文案
     */
    @SerializedName("qpon_text")
    val title: String? = "",

    /**
     * 文案角标
     */
    @SerializedName("qpon_tag")
    val tag: String? = "",

    /**
     * 展示时长
     */
    @SerializedName("show_time")
    val showTime: Int = 0,

    /**
     * 行动类型
     */
    @SerializedName("action_type")
    val actionType: Int = 0,

    @SerializedName("qpon_label_img")
    val icon: String? = "",

    @SerializedName("qpon_label_img_card")
    val card_icon: String? = "",

    /**
     * 对应的行业名称
     */
    @SerializedName("qpon_industry")
    val industry: String? = "",

) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
