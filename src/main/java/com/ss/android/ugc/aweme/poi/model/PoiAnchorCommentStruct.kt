/*
 * Holds anchor comment data: an optional list of descriptions read from the JSON key descs, a gray
 * label defaulting to empty, and an optional nested anchor.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PoiAnchorCommentStruct(
        @SerializedName("descs")
        val desc: List<String>? = null,
        @SerializedName("gray_label")
        val grayLabel: String = "",
        @SerializedName("poi_anchor")
        val poiAnchor: PoiAnchorStruct? = null
) : Serializable
