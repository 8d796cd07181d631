/*
 * Carries four optional strings that Gson reads from "biz_id", "poi_id", "biz_type" and "biz_ext",
 * and is also Java-serializable. equals, hashCode and toString each return the PatchProxy.proxy
 * result when it reports isSupported. Otherwise they compare, hash or print all four fields.
 */
package com.ss.android.ugc.aweme.shortvideo.edit.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiIndirect(
    @SerializedName(value = "biz_id")
    var bizId: String? = "",
    @SerializedName(value = "poi_id")
    var poiId: String? = "",
    @SerializedName(value = "biz_type")
    var bizType: String? = "",
    @SerializedName(value = "biz_ext")
    var bizExt: String? = ""
) : Serializable {

    /**
     * Two instances are equal only when all four fields match. Two nulls count as a match, but
     * null and an empty string do not.
     */
    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 36476)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is PoiIndirect) return false

        if (this.bizId != other.bizId) return false
        if (this.poiId != other.poiId) return false
        if (this.bizType != other.bizType) return false
        if (this.bizExt != other.bizExt) return false

        return true
    }

    /**
     * Folds the four field hashes in declaration order with multiplier 31, counting null as 0.
     * Reordering the fields changes the hash but leaves equality the same.
     */
    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36475)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        var result = bizId?.hashCode() ?: 0
        result = 31 * result + (poiId?.hashCode() ?: 0)
        result = 31 * result + (bizType?.hashCode() ?: 0)
        result = 31 * result + (bizExt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36478)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "PoiIndirect(bizId=$bizId, poiId=$poiId, bizType=$bizType, bizExt=$bizExt)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
