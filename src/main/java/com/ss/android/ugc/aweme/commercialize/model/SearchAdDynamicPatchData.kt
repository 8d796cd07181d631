/*
 * Holds the creative, ad and group identifiers plus a log string for a search ad; Gson fills each
 * nullable property from its snake_case key, and instances are Java-serializable.
 */
package com.ss.android.ugc.aweme.commercialize.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SearchAdDynamicPatchData(@SerializedName("creative_id") var creativeId:
		Long? = null, @SerializedName("ad_id") var adId: Long? = null, @SerializedName("log_extra")
var logExtra: String? = null, @SerializedName("group_id") var groupId: Long? = null) :
		Serializable {
	companion object {
		@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
