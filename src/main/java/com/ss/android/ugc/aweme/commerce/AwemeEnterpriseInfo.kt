/*
 * Holds enterprise tag entries and toast settings, read by Gson from the JSON keys tag_infos and
 * toast_info.
 */
package com.ss.android.ugc.aweme.commerce

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AwemeEnterpriseInfo(
    @SerializedName("tag_infos")
    val tagInfos: List<AwemeEnterpriseTagInfo>? = null,
    @SerializedName("toast_info")
    val toastInfo: AwemeEnterpriseToastInfo? = null
) : Serializable
