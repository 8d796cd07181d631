/*
 * Implements IForwardService as a no-op. Both list fetches return a bolts Task that is already
 * cancelled, so continuations see isCancelled instead of a result or an error. The three provider
 * methods each return a new instance of an empty nested class and ignore the view they are given.
 */
package com.ss.android.ugc.aweme.forward.service

import bolts.Task
import com.ss.android.ugc.aweme.forward.presenter.DeleteForwardPresenter
import com.ss.android.ugc.aweme.forward.presenter.ForwardPublishPresenter
import com.ss.android.ugc.aweme.forward.statistics.ForwardStatisticsService
import com.ss.android.ugc.aweme.forward.view.DeleteForwardView
import com.ss.android.ugc.aweme.forward.view.ForwardPublishView
import com.ss.android.ugc.aweme.forward.model.ForwardItemList
import com.ss.android.ugc.aweme.forward.model.UserDynamicList

class DefaultForwardServiceImpl : IForwardService {
    /**
     * Ignores every argument; getForwardListV2 below behaves the same way.
     */
    override fun getForwardList(uid: String?, secUid: String?, count: Long, cursor: Long, from: Int): Task<UserDynamicList> {
        return Task.cancelled()
    }

    override fun getForwardListV2(uid: String, secUid: String, count: Long, cursor: Long, from: Int): Task<ForwardItemList> {
        return Task.cancelled()
    }

    /**
     * Creates a new instance on every call; nothing is cached.
     */
    override fun provideForwardStatisticsService(): ForwardStatisticsService {
        return ForwardStatisticsServiceImpl()
    }

    override fun provideDeleteForwardPresenter(view: DeleteForwardView): DeleteForwardPresenter {
        return DeleteForwardPresenterImpl()
    }

    override fun provideForwardPublishPresenter(view: ForwardPublishView): ForwardPublishPresenter {
        return ForwardPublishPresenterImpl()
    }

    /**
     * These classes have no bodies, so this compiles only because each interface leaves no member
     * abstract.
     */
    class ForwardStatisticsServiceImpl : ForwardStatisticsService

    class DeleteForwardPresenterImpl : DeleteForwardPresenter

    class ForwardPublishPresenterImpl : ForwardPublishPresenter
}
