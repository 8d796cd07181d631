/*
 * Serializable POI anchor tags, read from JSON by Gson and split into primary and minor lists.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiAnchorStruct(
    @SerializedName("primary_tags")
    val primaryTags: List<PoiAnchorContentStruct>? = null,

    @SerializedName("minor_tags")
    val minorTags: List<PoiAnchorContentStruct>? = null

) : Serializable {

    /**
     * Joins the minor tags' types with commas, e.g. "a,b"; a null or empty minorTags gives an
     * empty string.
     */
    fun getMinorTagsString(): String {
        return minorTags?.map { it.type }?.joinToString(",") ?: ""
    }
}
