/*
 * Anchor entry parsed by Gson, with each property bound to the JSON key named in its annotation.
 */
package com.ss.android.ugc.aweme.teen

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and absent keys keep
 * these empty values; Serializable allows Java serialization.
 */
data class TeenAnchorInfo(@SerializedName("id") val id: String? = "",
                          @SerializedName("title_tag") val titleTag: String? = "",
                          @SerializedName("title") val title: String? = "",
                          @SerializedName("type") val type: Int? = 0,
                          @SerializedName("open_url") val open_url: String? = "",
                          @SerializedName("extra") val extra: String? = "",
                          @SerializedName("icon") val icon: UrlModel? = null
) : Serializable
