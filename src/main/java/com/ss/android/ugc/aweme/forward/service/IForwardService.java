/*
 * Declares a service contract with two cursor-paged fetches of a user's forward list, each
 * returning a bolts Task that completes asynchronously. It also has factories that build
 * presenters bound to a given view, and one that provides a statistics service.
 */
package com.ss.android.ugc.aweme.forward.service;

import bolts.Task;

import com.ss.android.ugc.aweme.forward.b.DeleteForwardPresenter;
import com.ss.android.ugc.aweme.forward.b.ForwardPublishPresenter;
import com.ss.android.ugc.aweme.forward.c.ForwardStatisticsService;
import com.ss.android.ugc.aweme.forward.d.DeleteForwardView;
import com.ss.android.ugc.aweme.forward.d.ForwardPublishView;
import com.ss.android.ugc.aweme.forward.model.ForwardItemList;
import com.ss.android.ugc.aweme.forward.model.UserDynamicList;

import kotlin.Metadata;

@Metadata
public interface IForwardService {
    Task<UserDynamicList> getForwardList(String userId, String secUserId, long maxCursor, long minCursor, int count);

    /**
     * Takes the same paging arguments as getForwardList but yields a ForwardItemList instead of a
     * UserDynamicList.
     */
    Task<ForwardItemList> getForwardListV2(String userId, String secUserId, long maxCursor, long minCursor, int count);

    DeleteForwardPresenter provideDeleteForwardPresenter(DeleteForwardView deleteForwardView);

    ForwardPublishPresenter provideForwardPublishPresenter(ForwardPublishView forwardPublishView);

    ForwardStatisticsService provideForwardStatisticsService();
}
