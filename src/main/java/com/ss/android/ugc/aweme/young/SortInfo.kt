/*
 * Serializable, mutable holder of two author tags and two item tags, each a nullable string that
 * defaults to null.
 */
package com.ss.android.ugc.aweme.young

import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.io.Serializable

data class SortInfo(
    var authorTagV1: String? = null,
    var authorTagV2: String? = null,
    var itemTagV1: String? = null,
    var itemTagV2: String? = null
) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
