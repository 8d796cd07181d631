/*
 * FeedType with no members, which the default feed type service returns for every query.
 */
package com.ss.android.ugc.aweme.commercialize.feed;

import kotlin.Metadata;

@Metadata
public final class DefaultFeedType
    implements
        FeedType
{
}
