package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * selectState has no SerializedName, so Gson reads it from a JSON key named "selectState" if one
 * is present, and otherwise leaves it false.
 */
data class PoiTagRateLabelStruct(
  @SerializedName("type") val type: Int = 0,
  @SerializedName("id") val id: Long = 0,
  @SerializedName("text") val text: String? = null,
  @SerializedName("count") val count: Long = 0,
  @SerializedName("style_type") val styleType: Int = 0,
  val selectState: Boolean = false
) :
  Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PoiTagRateLabelStruct) return false

    return type == other.type &&
            id == other.id &&
            text == other.text &&
            count == other.count &&
            styleType == other.styleType &&
            selectState == other.selectState
  }

  /**
   * Adding or removing a field here requires the same change in equals, or equal labels could hash
   * differently.
   */
  override fun hashCode(): Int {
    var result = type
    // Folds the high 32 bits into the low ones, matching java.lang.Long.hashCode; e.g. id = 1L shl
    // 32 hashes to 1, not 0.
    result = 31 * result + (id xor (id ushr 32)).toInt() // Calculate The Hash Of "id" Using Long
    result = 31 * result + (text?.hashCode()
      ?: 0) // For Custom Objects, also Use "? :" To Judge If It's NULL
    result = 31 * result + (count xor (count ushr 32)).toInt() // Calculate The Hash Of "count" Using Long
    result = 31 * result + styleType
    result = 31 * result + (if (selectState) 1 else 0) // 布尔型属性转换成数值型, For Bool Type
    return result
  }
}
