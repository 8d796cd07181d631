/*
 * Describes how a search outflow app info is styled: colours as strings, a numeric show style and
 * whether to show the app name, all read by Gson.
 */
package com.ss.android.ugc.aweme.commercialize.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SearchOutflowAppInfoStyle(@SerializedName("background_color") val backgroundColor: String?
		= null, @SerializedName("font_color") val fontColor: String? = null, @SerializedName("show_style") val showStyle:
        Int = 0, @SerializedName("show_app_name") val showAppName: Boolean? = null) : Serializable {
	companion object {
		/**
		 * Codes for showStyle; a missing key leaves 0, the default style.
		 */
		@JvmField val SHOW_STYLE_DEFAULT = 0
		@JvmField val SHOW_STYLE_ABOVE_VIDEO = 1
		@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
