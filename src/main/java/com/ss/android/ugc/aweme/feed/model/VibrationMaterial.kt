/*
 * Gson-mapped wrapper for one optional UrlModel under the JSON key "material"; equals, hashCode
 * and toString all derive from that single field.
 */
package com.ss.android.ugc.aweme.feed.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

class VibrationMaterial(
    @SerializedName("material")
    private val material: UrlModel? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is VibrationMaterial) {
            return this.material == other.material
        }
        return false
    }

    override fun hashCode(): Int {
        // A null material hashes to 0, which matches equals, where two null materials compare
        // equal.
        return material?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "VibrationMaterial(material=$material)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
