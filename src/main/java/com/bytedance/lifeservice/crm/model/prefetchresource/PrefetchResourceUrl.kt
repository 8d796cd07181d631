/*
 * Describes one prefetchable resource as separate origin, path and query parts plus a relative
 * path. Gson fills all four into lateinit fields. getFullUrl joins the URL parts back into one
 * string, while equals, hashCode and toString use all four fields. Each method first calls
 * PatchProxy with the shared patchRedirect and returns its result when that result reports
 * isSupported.
 */
package com.bytedance.lifeservice.crm.model.prefetchresource

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class PrefetchResourceUrl {

    companion object {
        @JvmField
         var patchRedirect: ChangeQuickRedirect? = null
    }


    /** resource url 的 origin,scheme://host:port  */
    @SerializedName(value = "origin")
    private lateinit var origin: String

    /** resource url 的 path部分  */
    @SerializedName(value = "path")
    private lateinit var path: String

    /** resource url 的 query部分  */
    @SerializedName(value = "query")
    lateinit var query: String
    private set

    /** resource files 的相对路径  */
    @SerializedName(value = "relative_path")
    lateinit var relativePath: String
        private set


    /**
     * origin and path must be set, because reading an unset lateinit field throws
     * UninitializedPropertyAccessException. query is optional.
     */
    fun getFullUrl(): String? {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6381)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // If query is unset or empty, the "?" is dropped entirely. Example: origin "o", path "/p"
        // and query "q=1" give "o/p?q=1", while query "" gives "o/p".
        return if (!this::query.isInitialized || query.isEmpty()) "$origin$path" else "$origin$path?$query"
    }


    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6383)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return ("origin:" + origin + ", path："
                + path + ", query："
                + query + ", query："
                + relativePath)
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 6380)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is PrefetchResourceUrl) {
            return false
        }
        if (origin != other.origin) {
            return false
        }
        if (path != other.path) {
            return false
        }
        // This reads query directly, so unlike getFullUrl it needs query to be set.
        if (query != other.query) {
            return false
        }
        return if (relativePath != other.relativePath) {
            false
        } else true
    }

    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6379)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        var result = origin.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + query.hashCode()
        // Each field is folded in as 31 * previous + hash in the order origin, path, query,
        // relativePath, so swapping two values changes the result. Like equals, this requires
        // every field, query included, to be set.
        result = 31 * result + relativePath.hashCode()
        return result
    }


}
