/*
 * Serializable POI anchor suffix read from JSON by Gson: a type code plus a description, both
 * nullable and mutable.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiAnchorSuffixStruct(
        @SerializedName("suffix_type")
        var suffixType: Int?,
        @SerializedName("suffix_desc")
        var suffixDesc: String?
) : Serializable
