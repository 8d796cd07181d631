/*
 * Holds a recommend_target string and an optional list of EliteCenterCandidate entries from JSON;
 * both default to null.
 */
package com.ss.android.ugc.aweme.commerce

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EliteCenter(
    @SerializedName("recommend_target")
    val recommendTarget: String? = null,
    @SerializedName("candidates")
    val candidates: List<EliteCenterCandidate>? = null,
) : Serializable
