/*
 * Serializable pair of an avatar image and its description text, both required and mutable.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

data class DecisionInfo(
    @SerializedName("avatar")
    var avatar: UrlModel,
    @SerializedName("desc")
    var desc: String
) : Serializable
