/*
 * Holds a response that Gson fills from the keys named in the SerializedName annotations, with
 * value equality, hashing and a text form over its five fields. Each of equals, hashCode and
 * toString first calls PatchProxy with the shared changeQuickRedirect and returns the proxy's
 * result when it is supported; only otherwise does the field-based logic run.
 */
package com.ss.android.ugc.aweme.shortvideo

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.feed.model.Aweme
import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists; msg and xiguaItemId start
 * empty, the other three null.
 */
data class XiguaAwemeResponse(
        @SerializedName("aweme_info")
        var aweme: Aweme? = null,
        @SerializedName("msg")
        var msg: String = "",
        @SerializedName("xigua_item_id")
        var xiguaItemId: String = "",
        @SerializedName("title_reason")
        var titleReason: TitleReason? = null,
        @SerializedName("post_result")
        var postResult: PostResult? = null
) :  InputEventMonitor() ,Serializable {

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 36404)
        if (proxyResult.isSupported) {
            return (proxyResult.result as Boolean)
        }
        // All five fields must match; a null nested field equals only null.
        return this === other || (other is XiguaAwemeResponse &&
                aweme == other.aweme &&
                msg == other.msg &&
                xiguaItemId == other.xiguaItemId &&
                titleReason == other.titleReason &&
                postResult == other.postResult)
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36403)
        if (proxyResult.isSupported) {
            return (proxyResult.result as Int)
        }
        // Folds fields with multiplier 31; a null field adds 0.
        var result = aweme?.hashCode() ?: 0
        result = 31 * result + msg.hashCode()
        result = 31 * result + xiguaItemId.hashCode()
        result = 31 * result + (titleReason?.hashCode() ?: 0)
        result = 31 * result + (postResult?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36405)
        if (proxyResult.isSupported) {
            return (proxyResult.result as String)
        }
        return "XiguaAwemeResponse(aweme=$aweme, msg=$msg, xiguaItemId=$xiguaItemId, titleReason=$titleReason, postResult=$postResult)"
    }

    companion object {
        /**
         * Shared by all instances and by all three overrides.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
