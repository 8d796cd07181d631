/*
 * Carries a POI anchor for an item: a relation flag, a suffix tag, minor tags with an extend time,
 * icons and a type name.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.share.command.UrlStruct
import java.io.Serializable

data class PoiItemAnchorInfo(@SerializedName("exist_relation_poi") val existRelationPoi: Boolean? = false,
                             @SerializedName("suffix") val suffix: PoiItemAnchorTag? = null,
                             @SerializedName("minor_tags") val minorTags: List<PoiItemAnchorTag>? = arrayListOf(),
                             @SerializedName("minor_tag_extend_time") val extendTime: Int = -1,
                             @SerializedName("icon") val poiIconUrl: UrlStruct? = null, // POI类别图标
                             @SerializedName("service_icon") val serviceIconUrl: UrlStruct? = null,
                             @SerializedName("type_name") val poiType: String? = ""// POI类别文案
) : Serializable {

    /**
     * Joins each minor tag's type with commas and no spaces, e.g. types 3, 5, 7 give "3,5,7"; a
     * null or empty list gives an empty string.
     */
    fun getMinorTagsString(): String {
        val sb = StringBuilder()
        minorTags?.let {
            for ((index, value) in it.withIndex()) {
                sb.append(value.type)
                // Comparing with lastIndex keeps a trailing comma off.
                if (index != it.lastIndex)
                    sb.append(",")
            }
        }
        return sb.toString()
    }
}
