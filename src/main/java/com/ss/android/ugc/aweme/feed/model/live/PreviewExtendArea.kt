/*
 * Gson-mapped, Serializable extended area with a type from the companion constants, an optional
 * icon, text, pre-text and extra string, and a flag that is set only on the client. Its equals and
 * hashCode first call PatchProxy.proxy with changeQuickRedirect and return the result when it is
 * supported. Otherwise both use the same four fields, so equal areas hash alike.
 */
package com.ss.android.ugc.aweme.feed.model.live

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PreviewExtendArea : Serializable {
    companion object {
        const val LIVE_EXTEND_TYPE_UNKNOW = 0
        const val LIVE_EXTEND_TYPE_ECOMMERCE = 1
        const val LIVE_EXTEND_TYPE_UVORPV = 2
        const val LIVE_EXTEND_TYPE_ANNOUNCEMENT = 3
        const val LIVE_EXTEND_TYPE_GAME_PROMOTION = 4
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("extend_type")
    var extendType: Int = LIVE_EXTEND_TYPE_UNKNOW

    @SerializedName("extend_icon")
    var extendIcon: LiveImageModel? = null

    @SerializedName("extend_text")
    var extendText: String? = null

    @SerializedName("extend_pre_text")
    var extendPreText: String? = null

    @SerializedName("extra")
    var extra: String? = null

    /**
     * Not annotated and left out of both equals and hashCode, so two areas that differ only in
     * this flag are still equal.
     */
    var hasExtendAreaShown = false

    /**
     * If the proxy handles the call, its result is returned unchanged. Otherwise equality uses
     * extendType, extendText, extendPreText and extendIcon, the fields hashCode folds. Extra plays
     * no part.
     */
    override fun equals(other: Any?): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 29190)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true
        // A class check rather than an is-check, so a subclass instance never equals a
        // PreviewExtendArea.
        if (javaClass != other?.javaClass) return false

        other as PreviewExtendArea

        if (extendType != other.extendType) return false
        if (extendText != other.extendText) return false
        if (extendPreText != other.extendPreText) return false
        if (extendIcon != other.extendIcon) return false

        return true
    }

    override fun hashCode(): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect, false, 29189)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // For example, extendType 1 with text, pre-text and icon all null folds to 1, then 31,
        // then 961, then 29791.
        var result = extendType.hashCode()
        result = 31 * result + (extendText?.hashCode() ?: 0)
        result = 31 * result + (extendPreText?.hashCode() ?: 0)
        result = 31 * result + (extendIcon?.hashCode() ?: 0)
        return result
    }
}
