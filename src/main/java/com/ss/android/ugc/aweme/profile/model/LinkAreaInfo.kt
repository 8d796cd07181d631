/*
 * Gson-mapped, Serializable link area entry. JSON keys that are missing keep the initial values,
 * so title and schema start empty and linkItemType starts at zero.
 */
package com.ss.android.ugc.aweme.profile.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LinkAreaInfo : Serializable {
    @SerializedName("extra_info")
    var extraInfo: Map<String, String>? = null

    @SerializedName("link_item_type")
    var linkItemType: Int = 0

    @SerializedName("title")
    var title: String = ""

    @SerializedName("schema")
    var schema: String = ""
}
