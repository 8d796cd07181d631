/*
 * One tag entry from the JSON keys text and type; defaults are null text and type 0.
 */
package com.ss.android.ugc.aweme.commerce

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AwemeEnterpriseTagInfo(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("type")
    val type: Int = 0
) : Serializable
