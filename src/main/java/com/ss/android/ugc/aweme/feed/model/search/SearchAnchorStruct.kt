/*
 * Serializable Gson model for a search anchor, made of raw data and schema strings, a foot-corner
 * flag and a show delay. The custom setters on rawData and schema return without storing when
 * PatchProxy reports the call as supported.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchAnchorStruct : Serializable {
  @SerializedName("raw_data")
  var rawData = ""
    set(_rawData) {
      if (PatchProxy.proxy(arrayOf<Any?>(_rawData), this, changeQuickRedirect, false, 29338).isSupported) return
      field = _rawData
    }

  @SerializedName("schema")
  var schema = ""
    set(schema) {
      if (PatchProxy.proxy(arrayOf<Any?>(schema), this, changeQuickRedirect, false, 29339).isSupported) return
      field = schema
    }

  @SerializedName("clear_foot_corner")
  var clearFootCorner = false

  /**
   * Defaults to 5 when the JSON omits the key; no unit is fixed by this class.
   */
  @SerializedName("delay_show_time")
  var delayShowTime = 5f

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
