/*
 * Holds a tag's nullable type code and text content, following the same pattern as PoiSpuStruct.
 * Each of equals, hashCode and toString first defers to PatchProxy through this class's own
 * changeQuickRedirect, and otherwise compares, hashes or prints both properties in order.
 */
package com.ss.android.ugc.aweme.poi.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PoiSpuTag(
    /**
     * tag_type
     */
    @SerializedName("tag_type") val tagType : Int? = null,
    /**
     * 内容
     */
    @SerializedName("content") val content : String? = null
) : Serializable {
    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 33637)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        // Null and objects of any other type are never equal to a tag.
        if (other !is PoiSpuTag) return false

        if (tagType != other.tagType) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 33636)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // For example, tagType 2 with content null gives 2, then 31*2+0 = 62.
        var result = tagType?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 33638)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Insertion order puts tagType before content in the printed text.
        val propMap = mapOf(
            "tagType" to tagType,
            "content" to content,
        )

        // The example tag above prints as PoiSpuTag(tagType=2, content=null).
        return "PoiSpuTag(${
            propMap.map { "${it.key}=${it.value}" }.joinToString(", ")
        })"
    }

    companion object {
        /**
         * This static starts as null and is separate from PoiSpuStruct's field of the same name.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
