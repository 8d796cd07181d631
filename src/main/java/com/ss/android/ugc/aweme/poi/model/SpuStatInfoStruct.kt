/*
 * Holds sale statistics for one item parsed by Gson: click user count, low price, sale count and
 * the value under the sale_count_l30 key. Each is a nullable Long that defaults to null.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SpuStatInfoStruct(
  @SerializedName("click_user_count") val clickUserCount: Long? = null,
  @SerializedName("low_price") val lowPrice: Long? = null,
  @SerializedName("sale_count") val saleCount: Long? = null,
  @SerializedName("sale_count_l30") val saleCountRecently: Long? = null
) :
  Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SpuStatInfoStruct) return false

    // Compares the boxed Longs by value, so two nulls match and a null never matches 0.
    return clickUserCount == other.clickUserCount &&
            lowPrice == other.lowPrice &&
            saleCount == other.saleCount &&
            saleCountRecently == other.saleCountRecently
  }

  override fun hashCode(): Int {
    // Each null field adds 0 before the next multiply by 31; with only lowPrice = 5 set, the hash
    // is 5 * 31 * 31 = 4805.
    var result = clickUserCount?.hashCode() ?: 0 // To Judge If It's Null
    result = 31 * result + (lowPrice?.hashCode() ?: 0)
    result = 31 * result + (saleCount?.hashCode() ?: 0)
    result = 31 * result + (saleCountRecently?.hashCode() ?: 0)
    return result
  }
}
