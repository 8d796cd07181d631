/*
 * Carries three gradient colour strings read from JSON and kept unparsed; data-class equality
 * compares all three.
 */
package com.ss.android.ugc.aweme.discover.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BackGroundGradient(@SerializedName("start_color")
                              val startColor: String,
                              @SerializedName("center_color")
                              val centerColor: String,
                              @SerializedName("end_color")
                              val endColor: String) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
