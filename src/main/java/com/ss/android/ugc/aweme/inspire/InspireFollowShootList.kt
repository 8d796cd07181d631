/*
 * Carries one page of follow-shoot works from a response: the Aweme list, a Long cursor and a
 * has_more value kept as an Int. Like the other models here, toString, hashCode and equals each
 * ask PatchProxy through changeQuickRedirect first. They compute their own result only when the
 * redirect does not report isSupported.
 */
package com.ss.android.ugc.aweme.inspire

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.feed.model.Aweme
import java.io.Serializable

/**
 * 跟拍任务作品列表信息
 */
data class InspireFollowShootList(
        @SerializedName("aweme_list") var items: List<Aweme>? = null,
        @SerializedName("cursor") var cursor: Long = 0,
        @SerializedName("has_more") var hasMore: Int = 0
) : BaseResponse(), Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val __patchRedirect = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(), this, InspireFollowShootList.changeQuickRedirect, false, 31286)
        if (__patchRedirect.isSupported) {
            return (__patchRedirect.result as String)
        }
        return "InspireFollowShootList(" +
                "items=$items, " +
                "cursor=$cursor, " +
                "hasMore=$hasMore" +
                ")"
    }

    override fun hashCode(): Int {
        val __patchRedirect = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(), this, InspireFollowShootList.changeQuickRedirect, false, 31282)
        if (__patchRedirect.isSupported) {
            return (__patchRedirect.result as Int)
        }
        // A null items list counts as 0, the Long cursor is folded by xoring its two halves, and
        // hasMore is added as it is. For example, null items, cursor 0 and hasMore 1 give
        // (0*31+0)*31+1 = 1.
        return ((((items?.hashCode() ?: 0) * 31) + (cursor xor (cursor ushr 32)).toInt()) * 31) + hasMore
    }

    override fun equals(other: Any?): Boolean {
        val __patchRedirect = PatchProxy.proxy(arrayOf(other), this, InspireFollowShootList.changeQuickRedirect, false, 31283)
        if (__patchRedirect.isSupported) {
            return (__patchRedirect.result as Boolean)
        }

        // Lists are compared element by element through their own equals, so two pages holding
        // equal Aweme objects in the same order match.
        return (this === other) ||
                ((other is InspireFollowShootList) &&
                        items == other.items &&
                        cursor == other.cursor &&
                        hasMore == other.hasMore &&
                        true)
    }
}
