/*
 * Declares feed-wide services: adding and removing FeedSlideListener instances, supplying the
 * AwemeModelService and two collection notice managers, and exposing anti-addiction status as
 * LiveData. It also covers leaving guest mode and string-keyed checks for background play.
 */
package com.ss.android.ugc.aweme.feed.services;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.ss.android.ugc.aweme.feed.FeedSlideListener;
import com.ss.android.ugc.aweme.feed.services.model.AwemeModelService;
import com.ss.android.ugc.aweme.feed.widget.CollectionNoticeStyleExperimentManager;
import com.ss.android.ugc.aweme.feed.widget.CollectionSnackBarManager;

public interface ICommonFeedService {
    void addFeedSlideListener(FeedSlideListener feedSlideListener);

    AwemeModelService awemeModelService();

    void exitGuestMode();

    LiveData<Object> getAntiAddictionStatusLiveData();

    CollectionNoticeStyleExperimentManager getCollectionNoticeStyleExperimentManager();

    CollectionSnackBarManager getCollectionSnackBarManager();

    boolean isFeedInBackgroundPlay(String str);

    boolean isMusicCoverAnimOptimizeOpen();

    /**
     * needHandleFeedAutoNext and resumeFeedAutoNext take the same string, activity and string
     * arguments, so callers can pass one context to both.
     */
    boolean needHandleFeedAutoNext(String str, Activity activity, String str2);

    void removeFeedSlideListener(FeedSlideListener feedSlideListener);

    void resumeFeedAutoNext(String str, Activity activity, String str2);
}
