/*
 * Holds one rate tag, an id and its text, with equals and hashCode over both fields.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PoiTagRateTagStruct(
  @SerializedName("id") val id: Long,
  @SerializedName("text") val text: String
) :
  Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PoiTagRateTagStruct) return false

    return id == other.id &&
            text == other.text
  }

  override fun hashCode(): Int {
    // Folds the Long id into an Int by xoring its upper 32 bits onto the lower; for example, id 1L
    // shl 32 gives 1.
    var result = (id xor (id ushr 32)).toInt()
    // Gson may leave text null despite the non-null type
    result = 31 * result + (text?.hashCode() ?: 0)
    return result
  }
}
