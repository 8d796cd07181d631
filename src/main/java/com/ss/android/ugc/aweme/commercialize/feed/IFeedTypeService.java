package com.ss.android.ugc.aweme.commercialize.feed;

import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * This maps a feed item to a FeedType. The raw ad and non-ad types are fixed reference values.
 */
public interface IFeedTypeService
{
    FeedType getRawAdType();

    FeedType getNonAdType();

    /**
     * @param aweme The aweme to query the feed type for.
     */
    FeedType valueOf(
        Aweme aweme );
}
