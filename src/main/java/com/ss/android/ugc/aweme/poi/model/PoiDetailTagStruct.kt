/*
 * Holds one tag read by Gson: tag_type fills tagType and tag_desc fills tagDesc, and either is
 * null when its key is missing.
 */
package com.ss.android.ugc.aweme.poi.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiDetailTagStruct constructor(@field:SerializedName("tag_type")
                                          val tagType: Int?, @field:SerializedName("tag_desc")
                                          val tagDesc: String?) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

}
