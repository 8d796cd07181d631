/*
 * Immutable value holder for one mention span's color, text, id, type, atUserType, secid, follow
 * status and TextExtraStruct, with structural equality from the data class.
 */
package com.ss.android.ugc.aweme.views.mention

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.model.TextExtraStruct

data class MentionSpanParam constructor(
    val color: Int,
    val text: String?,
    val id: String?,
    val type: Int,
    val atUserType: String?,
    val secid: String?,
    val followStatus: Int,
    val textExtra: TextExtraStruct?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
