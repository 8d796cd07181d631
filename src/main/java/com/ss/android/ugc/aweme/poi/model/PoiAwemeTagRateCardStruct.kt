/*
 * Serializable rate card for a POI tag, read from JSON by Gson, bundling description texts, rate
 * grades, coupon text and bottom bar settings.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * extendTime and bottomBarType have no defaults, so Kotlin callers must pass them; every other
 * field defaults to null.
 */
data class PoiAwemeTagRateCardStruct(
        @SerializedName("extend_sec_time")
        val extendTime: Int,
        @SerializedName("desc")
        val desc: String? = null,
        @SerializedName("small_desc")
        val smallDesc: String? = null,
        @SerializedName("rate_grades")
        val rateGrade: List<PoiTagRateGradeStruct>? = null,
        @SerializedName("coupon_desc")
        val couponDesc: String? = null,
        @SerializedName("poi_name")
        val poiName: String? = null,
        @SerializedName("should_show_bottom_bar")
        val shouldShowBottomBar: Boolean? = null,
        @SerializedName("bottom_bar_type")
        val bottomBarType: Int
) : Serializable
