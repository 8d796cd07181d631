/*
 * Gson fills the title, content and imageUrl JSON keys into this Serializable text; any missing
 * key stays an empty string.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AddictionBlockText(
    @SerializedName("title") val blockTitle: String = "",
    @SerializedName("content") val blockContent: String = "",
    @SerializedName("imageUrl") val imageUrl: String = ""
) : Serializable
