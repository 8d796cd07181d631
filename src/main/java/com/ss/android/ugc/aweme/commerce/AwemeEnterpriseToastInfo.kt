/*
 * Toast settings from JSON: a numeric type, optional text and jump_url link, and a need_tag_info
 * flag that defaults to false.
 */
package com.ss.android.ugc.aweme.commerce

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AwemeEnterpriseToastInfo(
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("jump_url")
    val jumpUrl: String? = null,
    @SerializedName("need_tag_info")
    val needTagInfo: Boolean = false
) : Serializable
