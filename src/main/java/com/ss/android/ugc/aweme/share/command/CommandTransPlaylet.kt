/*
 * Maps JSON id and series_name into fields that default to empty strings, which also gives the
 * class a no-argument constructor.
 */
package com.ss.android.ugc.aweme.share.command

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommandTransPlaylet(
    @SerializedName("id") val id: String = "",
    @SerializedName("series_name") val seriesName: String = "") : Serializable {

}
