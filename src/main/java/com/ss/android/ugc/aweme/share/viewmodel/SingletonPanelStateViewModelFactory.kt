/*
 * Gives ViewModelProvider a factory that hands out one shared FeedPanelStateViewModel per factory
 * instance, creating it on the first request, while every other ViewModel class gets a fresh
 * instance from NewInstanceFactory.
 */
package com.ss.android.ugc.aweme.share.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

class SingletonPanelStateViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    /**
     * Cached instance; null until the first create call for FeedPanelStateViewModel.
     */
    internal var model: FeedPanelStateViewModel? = null
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(modelClass),
            this,
            changeQuickRedirect,
            false,
            35762
        )
        if (result.isSupported) {
            return result.result as T
        }
        // Only an exact class match is cached, so a request for a subclass falls through to a new
        // instance.
        if (FeedPanelStateViewModel::class.java == modelClass) {
            if (model == null) {
                model = super.create(modelClass) as FeedPanelStateViewModel
            }
            return model as T
        }
        return super.create(modelClass)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
