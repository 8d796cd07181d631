/*
 * Gson reads snake_case JSON keys into these Serializable anti-addiction settings, including two
 * optional nested block texts.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and Gson keeps
 * these defaults for keys missing from the JSON.
 */
data class AntiAddiction(
    @SerializedName("need_verify") val needVerify: Boolean = false,
    @SerializedName("trigger_time_limit") val timeLimit: Int = 0,
    @SerializedName("block_time_type") val blockTime: Int = 0,
    @SerializedName("block_relative_time_period") val BlockRelativeTimePeriod: Int = 0,
    @SerializedName("u14_18_need_block") val teenNeedBlock: Boolean = false,
    @SerializedName("u14_18_trigger_time_limit") val teenTimeLimit: Int = 0,
    @SerializedName("u14_18_show_guardian_verify") val showGuardianVerify: Int = 0,
    @SerializedName("u18blockText") val u18BlockText: AddictionBlockText? = null,
    @SerializedName("u1418blockText") val teenBlockText: AddictionBlockText? = null
) : Serializable
