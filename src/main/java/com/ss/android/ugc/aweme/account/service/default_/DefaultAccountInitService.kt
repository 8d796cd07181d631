/*
 * Supplies a fallback account-init service: showBindDialog asks PatchProxy first and returns a
 * supported patch's Boolean result, otherwise true.
 */
package com.ss.android.ugc.aweme.account.service.default_

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.account.IAccountInitService

class DefaultAccountInitService : IAccountInitService {
    override fun showBindDialog(context: Context, notNowExtra: String?) : Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, notNowExtra), this, changeQuickRedirect, false, 23233)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Unpatched, the answer is true for any context and for a null notNowExtra.
        return true
    }

    companion object {

        // Hot-fix hook; when set, a patch may take over the methods of this class.
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
