/*
 * Holds a serializable uri plus its list of URLs under Gson field names, with hand-written equals,
 * hashCode and toString that each let the hotfix PatchProxy supply the result first.
 */
package com.ss.android.ugc.aweme.share.command

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UrlStruct(
    @SerializedName("uri")
    val uri: String = "",
    @SerializedName("url_list")
    val urlList: List<String> = ArrayList()
) : Serializable {
    override fun equals(other: Any?): Boolean {
        // When the proxy reports isSupported, its result is returned and the structural comparison
        // below is skipped.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 35708)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return this === other || other is UrlStruct && uri == other.uri && urlList == other.urlList
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 35707)
        if (result.isSupported) {
            return result.result as Int
        }
        // Uses the same two fields that equals compares, so two equal structs hash alike whenever
        // the proxy does not step in.
        return uri.hashCode() * 31 + urlList.hashCode()
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 35709)
        if (result.isSupported) {
            return result.result as String
        }
        return "UrlStruct(uri=$uri, urlList=$urlList)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
