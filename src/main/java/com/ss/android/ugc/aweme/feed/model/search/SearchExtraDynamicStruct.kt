/*
 * Open, serializable Gson model for an extra dynamic search block, holding a height and raw data
 * and schema strings. The rawData and schema setters skip the assignment when PatchProxy reports
 * the call as supported, and otherwise store the value.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SearchExtraDynamicStruct : Serializable {
  /**
   * Stays 0 when the JSON has no height key.
   */
  @SerializedName("height")
  var height = 0

  @SerializedName("raw_data")
  var rawData = ""
    set(_rawData) {
      if (PatchProxy.proxy(arrayOf<Any?>(_rawData), this, changeQuickRedirect, false, 29340).isSupported) return
      field = _rawData
    }

  @SerializedName("schema")
  var schema = ""
    set(schema) {
      if (PatchProxy.proxy(arrayOf<Any?>(schema), this, changeQuickRedirect, false, 29341).isSupported) return
      field = schema
    }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
