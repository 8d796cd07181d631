/*
 * Gson fills pageUrl and relativePath from the page_url and relative_path JSON keys, writing the
 * fields directly. The private setters keep outside code from assigning them. Either property may
 * stay null when the key is absent. equals, hashCode and toString first let PatchProxy answer with
 * the shared patchRedirect. Otherwise two items are equal when both properties match, with two
 * nulls counting as a match.
 */
package com.bytedance.lifeservice.crm.model.lsprefetch

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * 服务端返回的单个离线资源压缩资源包
 */
class LsPrefetchResourceItem  {


    companion object {
        @JvmField
         var patchRedirect: ChangeQuickRedirect? = null
    }



    // 资源压缩包的 url
    @SerializedName(value = "page_url")
    var pageUrl: String? = null
        private set
    // 离线包相对路径
    @SerializedName(value = "relative_path")
    var relativePath: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 6400)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is LsPrefetchResourceItem) {
            return false
        }
        // A null pageUrl matches only another null, and a non-null one is compared with String
        // equality.
        if (if (pageUrl != null) pageUrl != other.pageUrl else other.pageUrl != null) {
            return false
        }
        // relativePath uses the same null rule as pageUrl, so two items that both lack both keys
        // are equal.
        return if (if (relativePath != null) relativePath != other.relativePath else other.relativePath != null) {
            false
        } else true
    }

    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6399)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        var result = if (pageUrl != null) pageUrl.hashCode() else 0
        // A null property adds 0, so an item with both values null hashes to 0. With pageUrl null
        // and relativePath "a", the hash is 31 * 0 + 97 = 97.
        result = 31 * result + if (relativePath != null) relativePath.hashCode() else 0
        return result
    }

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6401)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "LsPrefetchResourceItem(pageUrl=$pageUrl, relativePath=$relativePath)"
    }
}
