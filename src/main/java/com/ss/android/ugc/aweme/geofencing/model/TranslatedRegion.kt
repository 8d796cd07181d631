/*
 * A serializable region entry whose JSON keys string_code and translation map to code and
 * translation, with a selected flag that can be changed later.
 */
package com.ss.android.ugc.aweme.geofencing.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TranslatedRegion(@SerializedName("string_code") val code: String,
                            @SerializedName("translation") val translation: String,
                            var selected: Boolean = false) : Serializable
