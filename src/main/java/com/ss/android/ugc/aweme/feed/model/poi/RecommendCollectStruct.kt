/*
 * Serializable value that Gson maps from JSON, holding an icon, a text and an exposeSeconds count
 * for a recommend-collect entry. Every field defaults to null, so keys absent from the JSON stay
 * null.
 */
package com.ss.android.ugc.aweme.feed.model.poi

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

data class RecommendCollectStruct(
  @SerializedName("icon_url")
  var icon: UrlModel? = null,
  @SerializedName("text")
  var text: String? = null,
  @SerializedName("expose_seconds")
  var exposeSeconds: Long? = null
) : Serializable {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
