/*
 * Holds two Gson-mapped values: whether to show an opt-out button and the type of info bar to
 * show.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VPAInfo(
    @SerializedName("show_opt_out_button") val showOptOut: Boolean = false,
    @SerializedName("show_info_bar_type") val infoBarType: Int = 0,
) : Serializable {
    override fun toString(): String {
        return "VPAInfo(showOptOut=$showOptOut, infoBarType=$infoBarType)"
    }

}
