/*
 * Holds four text fields that default to empty, plus a mutable remark that is set after
 * construction.
 */
package com.ss.android.ugc.aweme.familiar.socialexpress

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class RelatedReviewContent(val nickname: String = "", val backgroundTosKey: String = "", val signature: String = "",
                                val avatarTosKey: String = "") {

    /**
     * Because remark is declared in the body, equals, hashCode, copy and toString ignore it.
     */
    var remark: String = ""

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
