/*
 * Holds one grade parsed by Gson: an int type, optional text, selected and unselected image
 * models, and the list of tags under it. equals and hashCode are written out by hand over the same
 * five fields.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

data class PoiTagRateGradeStruct(
  @SerializedName("type") val type: Int,
  @SerializedName("text") val text: String? = null,
  @SerializedName("selected_uri") val selectedUri: UrlModel? = null,
  @SerializedName("unselected_uri") val unSelectUri: UrlModel? = null,
  @SerializedName("rate_tags") val rateTags: List<PoiTagRateTagStruct>? = null
) :
  Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PoiTagRateGradeStruct) return false

    // Two grades are equal only when all five fields match; rateTags compares element by element,
    // so tag order counts.
    return type == other.type &&
            text == other.text &&
            selectedUri == other.selectedUri &&
            unSelectUri == other.unSelectUri &&
            rateTags == other.rateTags
  }

  override fun hashCode(): Int {
    var result = type
    result = 31 * result + (text?.hashCode() ?: 0)
    result = 31 * result + (selectedUri?.hashCode()
      ?: 0) // For Custom Objects, also Use "? :" To Judge If It's NULL
    result = 31 * result + (unSelectUri?.hashCode() ?: 0)
    // A null tag list adds 0 while an empty list adds 1, so the hash keeps them apart just as
    // equals does.
    result = 31 * result + (rateTags?.hashCode() ?: 0)
    return result
  }
}
