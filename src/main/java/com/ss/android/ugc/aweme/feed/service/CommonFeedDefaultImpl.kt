/*
 * Supplies fallback feed component groups and a publish report that does nothing locally. Each
 * method first offers its arguments to PatchProxy through the shared changeQuickRedirect field. If
 * the returned result is supported, that result is used and the local body is skipped.
 */
package com.ss.android.ugc.aweme.feed.service

import androidx.lifecycle.ViewModel
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.tetris.ActivityViewModelHost

class CommonFeedDefaultImpl : ICommonFeedService {
    override fun getMACommonFeedComponentGroup(): ActivityViewModelHost<ViewModel> {
        // Without a supported result, a new empty group is built on every call, so separate calls
        // never share an instance.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29500)
        if (result.isSupported) {
            return result.result as ActivityViewModelHost<ViewModel>
        }
        return DefaultMaCommonFeedComponentGroup()
    }

    override fun getMRCommonFeedComponentGroup(): ActivityViewModelHost<ViewModel> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29501)
        if (result.isSupported) {
            return result.result as ActivityViewModelHost<ViewModel>
        }
        return DefaultMrCommonFeedComponentGroup()
    }

    override fun reportPublish(id: String) {
        if (PatchProxy.proxy(arrayOf<Any>(id), this, changeQuickRedirect, false, 29502).isSupported) {
            return
        }
    }
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
