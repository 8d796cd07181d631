/*
 * Holds one icon content entry, an int type and optional content text, with equals and hashCode
 * over both.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServiceIconContentStruct(
  @SerializedName("type") val type: Int = 0,
  @SerializedName("content") val content: String? = ""
) :
  Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ServiceIconContentStruct) return false

    return type == other.type && content == other.content
  }

  override fun hashCode(): Int {
    var result = type
    // A null content adds 0, so type 2 with no content hashes to 62.
    result = 31 * result + (content?.hashCode() ?: 0) // To Judge If It's Null
    return result
  }
}
