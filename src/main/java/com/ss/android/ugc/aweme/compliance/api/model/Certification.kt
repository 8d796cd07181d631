/*
 * Gson reads certification fields from JSON into this Serializable value, and any missing key
 * keeps its default.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Certification(
    @SerializedName("bracket") val ageBracket: Int = -1,
    @SerializedName("need_guardian_verify") val needGuardianVerify: Boolean = false,
    @SerializedName("self_verify_ts") val selfVerifyTimestamp: Long = 0L,
    @SerializedName("is_verified") val isVerified: Boolean = false
) : Serializable
