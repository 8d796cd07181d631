/*
 * Holds two optional strings that Gson fills from the JSON keys "src" and "microapp_id", and that
 * can also go through Java serialization. Each override first calls PatchProxy.proxy and returns
 * its result when isSupported is true. Otherwise it compares the fields, combines their hashes or
 * prints them.
 */
package com.ss.android.ugc.aweme.shortvideo.edit.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiBiz(
    @SerializedName(value = "src")
    var src: String? = "",
    @SerializedName(value = "microapp_id")
    var microAppId: String? = ""
) : Serializable {

    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 36471)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is PoiBiz) return false

        if (this.src != other.src) return false
        if (this.microAppId != other.microAppId) return false

        return true
    }

    /**
     * Combines the two hashes with multiplier 31 and counts null as 0, so instances that equals
     * accepts get the same hash; both fields null gives 0.
     */
    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36470)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        var result = src?.hashCode() ?: 0
        result = 31 * result + (microAppId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36474)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "PoiBiz(src=$src, microAppId=$microAppId)"
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
