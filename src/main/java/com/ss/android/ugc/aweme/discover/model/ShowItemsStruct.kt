/*
 * Serializable Gson model of a shown item with a description, a schema string and a type, all
 * declared as non-null strings.
 */
package com.ss.android.ugc.aweme.discover.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With no default values, Kotlin callers must pass all three strings.
 */
data class ShowItemsStruct(
    @SerializedName("desc")
    val desc: String,
    @SerializedName("schema")
    val schema: String,
    @SerializedName("type")
    val type: String
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
