/*
 * Holds two nullable, reassignable strings that default to null; equality compares both.
 */
package com.ss.android.ugc.aweme.familiar.socialexpress

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class SocialExpressMobParam(var shootWay: String? = null, var enterFrom: String? = null) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
