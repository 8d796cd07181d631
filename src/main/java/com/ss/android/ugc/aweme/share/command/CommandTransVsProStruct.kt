/*
 * Holds a room's cover image, description and extra text read from JSON; the cover has no default,
 * so every construction must supply it.
 */
package com.ss.android.ugc.aweme.share.command

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

data class CommandTransVsProStruct(
    @SerializedName("room_cover") val roomCover: UrlModel,
    @SerializedName("room_desc") val roomDesc: String = "",
    @SerializedName("room_extra") val roomExtra: String = ""
) : Serializable {

}
