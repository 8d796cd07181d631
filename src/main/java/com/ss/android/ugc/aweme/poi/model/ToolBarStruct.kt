/*
 * Holds three optional values that Gson reads from the followed_count, followed_shot_info and
 * followed_shot_schema JSON keys; each one stays null when its key is absent.
 */
package com.ss.android.ugc.aweme.poi.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class ToolBarStruct(
        @SerializedName("followed_count")
        val followedCount: Long? = null,
        @SerializedName("followed_shot_info")
        val followedShotInfo: String? = null,
        @SerializedName("followed_shot_schema")
        val followedShotSchema: String? = null
) : java.io.Serializable {
    companion object {
        /**
         * JvmField exposes this as a static field for the PatchProxy hook.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
