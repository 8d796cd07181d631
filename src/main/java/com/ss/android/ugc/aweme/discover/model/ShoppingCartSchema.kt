/*
 * Gson-mapped, Serializable pair of an Int type and a String value, both nullable and null when
 * the JSON omits them.
 */
package com.ss.android.ugc.aweme.discover.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShoppingCartSchema(
        @SerializedName("type")
        val type: Int? = null,
        @SerializedName("value")
        val value: String? = null
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
