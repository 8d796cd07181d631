/*
 * A tag with text, type, priority and style, plus a mutable shouldShow flag with no JSON key.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PoiItemAnchorTag(@SerializedName("content") val content: String? = "",
                            @SerializedName("type") val type: Int = 0,
                            @SerializedName("priority") val priority: Int = 0, // badge和label优先级 降序
                            @SerializedName("style") val style: Int = 0,
                            var shouldShow: Boolean = true // 是否展示
) : Serializable, Comparable<PoiItemAnchorTag> {
    /**
     * Higher priority gives -1 so it sorts first; anything else gives 1, e.g. 5 vs 3 is -1 and 3
     * vs 5 is 1.
     */
    override fun compareTo(other: PoiItemAnchorTag): Int {
        if (priority > other.priority) {
            return -1
        }
        return 1
    }
}
