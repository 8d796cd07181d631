/*
 * Pairs a config type string with raw ad data, both read by Gson from their snake_case keys.
 */
package com.ss.android.ugc.aweme.commercialize.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.feed.model.AwemeRawAd

import java.io.Serializable

data class SearchConfig(@SerializedName("type") var type: String? = null,
		@SerializedName("raw_ad_data") var awemeRawAd: AwemeRawAd? = null) : Serializable {
	companion object {
		/**
		 * A known value of the type property.
		 */
		@JvmField val TYPE_FLOAT_ICON = "float_icon"
		@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
