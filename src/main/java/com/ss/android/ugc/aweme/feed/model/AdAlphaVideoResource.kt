/*
 * Gson-mapped, serializable ad resource holding interaction-disable time strings and a 3D feed
 * video URL model; `valid()` is true only when that model has a URL.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

data class AdAlphaVideoResource(
    @SerializedName("interaction_disable")
    val interactionDisableTime: List<String>? = null,
    // 3d播放地址
    @SerializedName("feed_3d_resources")
    val feed3dResources: UrlModel? = null
) : Serializable {

    fun valid(): Boolean {
        return feed3dResources?.urlList?.isNotEmpty() == true
    }
}
