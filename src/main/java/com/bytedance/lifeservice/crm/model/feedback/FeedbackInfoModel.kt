/*
 * Gson-mapped feedback settings: a link and icon, bubble entries parsed as BubblePageModel, and
 * the refresh_page_list strings, with any absent field left null.
 */
package com.bytedance.lifeservice.crm.model.feedback

import com.google.gson.annotations.SerializedName

data class FeedbackInfoModel(
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("bubblePageList")
    val bubblePageList: List<BubblePageModel>? = null,
    @SerializedName("refresh_page_list")
    val refreshPageList: List<String>? = null
)
