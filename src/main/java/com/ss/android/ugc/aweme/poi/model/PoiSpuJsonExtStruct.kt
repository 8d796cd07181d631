/*
 * Holds a description and a supplier id that Gson reads from JSON keys. desc has no default, so
 * Kotlin callers must pass it, while supplierId defaults to null. Its equals, hashCode and
 * toString each return PatchProxy.proxy's cast result when it reports isSupported. Otherwise they
 * work from the two fields.
 */
package com.ss.android.ugc.aweme.poi.model

import android.annotation.SuppressLint
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiSpuJsonExtStruct(
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("supplier_id")
    val supplierId: String? = null,
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 33627);
        if (proxy.isSupported) return proxy.result as Boolean
        if (this === other) return true

        if (other !is PoiSpuJsonExtStruct) return false

        if (desc != other.desc) return false
        if (supplierId != other.supplierId) return false
        return true
    }

    @SuppressLint("AndroidKotlin_OverrideHashcode")
    override fun hashCode(): Int {
        val proxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 33626);
        if (proxy.isSupported) return proxy.result as Int
        // Null fields add 0. With both null the hash is 0, and with only desc null the hash is
        // supplierId's own hash, since 31*0 adds nothing.
        var result = desc?.hashCode() ?: 0
        result = 31 * result + (supplierId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 33629);
        if (proxy.isSupported) return proxy.result as String

        // With empty fields this yields text like PoiSpuJsonExtStruct(desc=null, supplierId=null).
        return "PoiSpuJsonExtStruct(desc=$desc, supplierId=$supplierId)"
    }

}
