/*
 * Gson model for one anchor content entry, mapping the JSON keys content, type, style and priority
 * onto properties that keep their defaults when a key is absent.
 */
package com.ss.android.ugc.aweme.poi.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PoiAnchorContentStruct(
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("style")
    val style: Int = 0,
    @SerializedName("priority")
    val priority: Int = 0) : Serializable {
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
