/*
 * Holds the icon, title and two button colours that Gson fills from the icon_url, title and colour
 * JSON keys, and can be Java-serialized. Its equals, hashCode and toString each first call
 * PatchProxy.proxy with changeQuickRedirect. When the returned result reports isSupported, they
 * return that result instead of running their own body.
 */
package com.ss.android.ugc.aweme.feed.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

data class OutflowBtnInfo(
        @SerializedName("icon_url") var iconUrl: UrlModel?,
        @SerializedName("title") var title: String?,
        @SerializedName("button_background_color") var btnBgColor: String?,
        @SerializedName("clicked_button_color") var clickedBtnBgColor: String?
): Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 28572)
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as Boolean)
        }
        if (this === other) {
            return true
        }
        if (other !is OutflowBtnInfo) {
            return false
        }
        val otherInfo = other as OutflowBtnInfo
        // Compares all four fields with ==, so two null values count as equal.
        return iconUrl == otherInfo.iconUrl && title == otherInfo.title && btnBgColor == otherInfo.btnBgColor && clickedBtnBgColor == otherInfo.clickedBtnBgColor;
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28571)
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as Int)
        }
        // Folds the fields with multiplier 31, treating null fields as 0 to stay consistent with
        // equals; for example, all-null fields give 0.
        return (((((iconUrl?.hashCode() ?: 0) * 31 + (title?.hashCode() ?: 0)) * 31
                + (btnBgColor?.hashCode() ?: 0)) * 31) + (clickedBtnBgColor?.hashCode() ?: 0))
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28573)
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as String)
        }
        // Null fields print as the text null.
        return "OutflowBtnInfo(iconUrl=$iconUrl, title=$title, btnBgColor=$btnBgColor, clickedBtnBgColor=$clickedBtnBgColor)"
    }
}
