/*
 * Carries one candidate's key, title and schema as nullable strings, which Gson fills through the
 * SerializedName keys.
 */
package com.ss.android.ugc.aweme.commerce

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EliteCenterCandidate(
    @SerializedName("key")
    val key: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("schema")
    val schema: String? = null
) : Serializable {
    companion object {
        /**
         * JvmField exposes this as a plain static field, null until assigned.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
