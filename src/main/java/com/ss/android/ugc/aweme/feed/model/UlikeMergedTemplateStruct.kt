/*
 * Joins a template id and type with an optional TemplateResponseItem read from the ulike_info key,
 * a list of URL prefixes and MV data.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UlikeMergedTemplateStruct(
    @SerializedName("template_id") val templateId: Long = -1,
    @SerializedName("template_type") val templateType: Int = -1,
    @SerializedName("ulike_info") val cutsameInfo: TemplateResponseItem? = null,
    @SerializedName("url_prefix") val urlPrefix: MutableList<String> = mutableListOf(),
    @SerializedName("mv_data") val mvData: MVStruct? = null
) : Serializable {

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UlikeMergedTemplateStruct) return false
    if (this.templateId != other.templateId) return false
    if (this.templateType != other.templateType) return false
    if (this.cutsameInfo != other.cutsameInfo) return false
    // List equality is true only when both lists hold equal prefixes in the same order.
    if (this.urlPrefix != other.urlPrefix) return false
    if (this.mvData != other.mvData) return false
    return true
  }

}
