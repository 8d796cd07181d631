/*
 * Ties the feed_refresh_type_enable_mask AB key to a lazily read Int.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.ies.abmock.annotations.ABKey

@ABKey("feed_refresh_type_enable_mask")
object FeedRefreshTypeEnableMask {
    private val maskLazy: Lazy<Int> = lazy(FeedRefreshTypeEnableMaskGetter)
}
