/*
 * Provides a downgraded common feed service whose queries fall back to null, false, a fresh
 * MutableLiveData or a DefaultAwemeModelService, and whose actions do nothing. Methods that call
 * PatchProxy first offer their arguments through the companion's changeQuickRedirect and return
 * any supported result instead. The two manager getters, exitGuestMode and
 * isMusicCoverAnimOptimizeOpen skip that step, so their answers are fixed. Listeners passed to
 * addFeedSlideListener are not stored, so removeFeedSlideListener has nothing to undo.
 */
package com.ss.android.ugc.aweme.feed.services

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.feed.FeedSlideListener
import com.ss.android.ugc.aweme.feed.services.model.AwemeModelService
import com.ss.android.ugc.aweme.feed.services.model.DefaultAwemeModelService
import com.ss.android.ugc.aweme.feed.widget.CollectionNoticeStyleExperimentManager
import com.ss.android.ugc.aweme.feed.widget.CollectionSnackBarManager

class CommonFeedServiceDowngradeImpl : ICommonFeedService {
    /**
     * Returning null means callers must handle a missing manager, and no redirect can replace this
     * answer.
     */
    override fun getCollectionSnackBarManager(): CollectionSnackBarManager? {
        return null
    }

    override fun getCollectionNoticeStyleExperimentManager(): CollectionNoticeStyleExperimentManager? {
        return null
    }

    override fun getAntiAddictionStatusLiveData(): LiveData<Any> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29514)
        if (result.isSupported) {
            return result.result as LiveData<Any>
        }
        // A new MutableLiveData is created on each call and nothing here sets its value. Separate
        // calls therefore give separate objects that start without a value.
        return MutableLiveData()
    }

    override fun needHandleFeedAutoNext(aid: String, activity: Activity, enterFrom: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(aid,activity, enterFrom), this, changeQuickRedirect, false, 29513)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return false
    }

    override fun isFeedInBackgroundPlay(enterFrom: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(enterFrom), this, changeQuickRedirect, false, 29512)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return false
    }

    override fun exitGuestMode() {
    }

    override fun resumeFeedAutoNext(aid: String, activity: Activity, enterFrom: String) {
        // Takes no action locally, so resuming auto-next happens only when a redirect handles the
        // call.
        if (PatchProxy.proxy(arrayOf<Any>(aid, activity,enterFrom), this, changeQuickRedirect, false, 29510).isSupported) {
            return
        }
    }

    override fun isMusicCoverAnimOptimizeOpen(): Boolean = false

    override fun addFeedSlideListener(listener: FeedSlideListener) {
        if (PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 29511).isSupported) {
            return
        }
    }


    override fun removeFeedSlideListener(listener: FeedSlideListener) {
        if (PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 29515).isSupported) {
            return
        }
    }

    override fun awemeModelService(): AwemeModelService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29516)
        if (result.isSupported) {
            return result.result as AwemeModelService
        }
        // Without a supported result, a new DefaultAwemeModelService is built on every call rather
        // than cached.
        return DefaultAwemeModelService()
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
