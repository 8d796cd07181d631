package com.ss.android.ugc.aweme.commercialize.feed;

/**
 * Marker interface for the type of a feed item.
 */
public interface FeedType
{
}
