/*
 * Serializable single rating on a POI tag, read from JSON by Gson: author info, text, grade, a
 * createMsTime value and lynxUrl.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is optional; createMsTime defaults to 0 rather than null, though it stays nullable.
 */
data class PoiAwemeTagRateStruct(
        @SerializedName("rate_id")
        val rateId: String? = null,
        @SerializedName("user_info")
        val userInfo: PoiSimpleUserStruct? = null,
        @SerializedName("rate_content")
        val rateContent: String? = null,
        @SerializedName("rate_grade")
        val rateGrade: PoiTagRateGradeStruct? = null,
        @SerializedName("create_ms_time")
        val createMsTime: Long? = 0,
        @SerializedName("lynx_url")
        val lynxUrl: String? = null
) : Serializable
