/*
 * Immutable Gson-read pair of a canvas type, -1 when absent, and a channel name.
 */
package com.ss.android.ugc.aweme.commercialize.model.feed.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdLynxGeckoInfo(
        @SerializedName("canvas_type")
        val canvasType: Int = -1,
        @SerializedName("channel")
        val channel: String? = null
) : Serializable {

}
