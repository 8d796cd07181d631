/*
 * Holds the playable landing-page settings that Gson fills from JSON, and decides from an ad
 * whether its playable page uses rifle. Both methods first pass their arguments to PatchProxy and
 * return its boxed result when it reports the call as supported. Otherwise useRifle falls through
 * to isRifleEnabled, which reads the flag from the ad's config.
 */
package com.ss.android.ugc.aweme.feed.model.playable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.feed.model.AwemeRawAd
import java.io.Serializable
import kotlin.jvm.JvmStatic

class PlayableLandPageConfig : Serializable {
  @SerializedName("playable_with_rifle")
  var playableWithRifle: Int? = null

  @SerializedName("playable_style")
  var playableStyle: String? = null

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun useRifle(ad: AwemeRawAd?): Boolean {
      val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(ad), null, changeQuickRedirect, true, 29321)
      if (result.isSupported) return result.result as Boolean
      return isRifleEnabled(ad)
    }

    @JvmStatic
    fun isRifleEnabled(ad: AwemeRawAd?): Boolean {
      val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(ad), this, changeQuickRedirect, false, 29320)
      if (result.isSupported) return result.result as Boolean
      // Only an explicit value of 1 gives true; a null ad, a missing config or a null flag all
      // compare false.
      return ad?.playableLandPageConfig?.playableWithRifle == 1
    }
  }
}
