/*
 * Describes an entry with a schema type, a url and a title, all nullable and defaulting to null,
 * which Gson reads from JSON by the SerializedName keys. Its equals, hashCode and toString first
 * consult PatchProxy.proxy with the static changeQuickRedirect. They return its cast result when
 * it reports isSupported, and otherwise use all three fields.
 */
package com.ss.android.ugc.aweme.poi.model

import android.annotation.SuppressLint
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiSpuEntryStruct(
    @SerializedName("schema_type")
    val schemaType: Int? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("title")
    val title: String? = null,
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 33622);
        if (proxy.isSupported) return proxy.result as Boolean
        // The identity check only short-circuits. Its answer matches comparing the three fields
        // below.
        if (this === other) return true

        if (other !is PoiSpuEntryStruct) return false

        if (schemaType != other.schemaType) return false
        if (url != other.url) return false
        if (title != other.title) return false
        return true
    }

    @SuppressLint("AndroidKotlin_OverrideHashcode",
        "AndroidKotlin_OverrideHashcode", "AndroidKotlin_OverrideHashcode"
    )
    override fun hashCode(): Int {
        val proxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 33621);
        if (proxy.isSupported) return proxy.result as Int
        // A null schemaType hashes to 0. For example, schemaType 1 with url and title null gives
        // 1, then 31, then 961.
        var result = schemaType.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 33624);
        if (proxy.isSupported) return proxy.result as String

        return "PoiSpuEntryStruct(schemaType=$schemaType, url=$url, title=$title)"
    }
}
