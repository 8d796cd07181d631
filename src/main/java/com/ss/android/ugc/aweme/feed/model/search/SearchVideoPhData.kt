/*
 * Gson model for search video data: group and impression ids, a word list and popping-bubble
 * settings. shouldShowBubble derives a boolean from the showBubble string, and both it and the
 * bubbleDelay setter defer to PatchProxy first.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchVideoPhData : Serializable {
  @SerializedName("group_id")
  var groupId: String? = null
  /**
   * Has no SerializedName, so Gson matches it by the field name imprId.
   */
  var imprId: String? = null

  @SerializedName("word_list")
  var words: List<SearchVideoPhWord>? = null

  @SerializedName("popping_bubble_text")
  var bubbleText: String? = null

  @SerializedName("popping_bubble")
  var showBubble: String? = null

  /**
   * Kept as a string, defaulting to "0" when the key is absent.
   */
  @SerializedName("popping_bubble_delay")
  var bubbleDelay = "0"
    set(_bubbleDelay) {
      if (PatchProxy.proxy(arrayOf<Any?>(_bubbleDelay), this, changeQuickRedirect, false, 29353).isSupported) return
      field = _bubbleDelay
    }

  fun shouldShowBubble(): Boolean {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 29354)
    if (result.isSupported) return result.result as Boolean
    // Only the exact string "1" shows the bubble; null or any other value gives false.
    return "1" == showBubble
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
