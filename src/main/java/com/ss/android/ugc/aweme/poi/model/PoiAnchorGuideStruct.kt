/*
 * Gson model for an anchor guide flag and title; both properties are var, so holders can change
 * them after parsing, and the class is Java-serializable.
 */
package com.ss.android.ugc.aweme.poi.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PoiAnchorGuideStruct (
        @SerializedName("is_guide")
        var isGuide: Boolean = false,

        @SerializedName("title")
        var title: String = ""

): Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
