/*
 * Serializable Gson model carrying a single search result id for impression logging. The id
 * defaults to an empty string, and its setter leaves the field unchanged when PatchProxy reports
 * the call as supported.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchLogImpressionStruct : Serializable {
  @SerializedName("search_result_id")
  var searchResultId = ""
    set(searchResultId) {
      if (PatchProxy.proxy(arrayOf<Any?>(searchResultId), this, changeQuickRedirect, false, 29344).isSupported) return
      field = searchResultId
    }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
