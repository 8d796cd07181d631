/*
 * Hot-spot summary with its counts and cover image, filled by Gson from the annotated JSON keys.
 */
package com.ss.android.ugc.aweme.teen

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

/**
 * Every field except the cover is non-null, defaulting to an empty string or zero.
 */
data class TeenHotSpot(
        @SerializedName("hot_id") val hotId: String = "",
        @SerializedName("title") val title: String = "",
        @SerializedName("watch_count") val watchCount: Long = 0,
        @SerializedName("video_count") val videoCount: Int = 0,
        @SerializedName("cover") val coverUrlModel: UrlModel? = null
) : Serializable
