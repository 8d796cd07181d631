/*
 * Pairs an optional recommendation string with optional POI info, both defaulting to null.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NearbyPoiMapStruct(
    @SerializedName("nearby_recommend")
    val nearbyRecommend: String? = null,
    @SerializedName("poi_info")
    val poiInfo: PoiStruct? = null
) : Serializable
