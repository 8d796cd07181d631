/*
 * No member has a default body, so each implementer stores the flag and performs the loading
 * itself.
 */
package com.ss.android.ugc.aweme.feed.listener

/**
 * The load-more side of a list that [OnLoadMoreListener] drives: whether more items remain, the
 * call that loads them, and the flag set when none remain.
 */
interface LoadMoreCallback {
    fun hasMore(): Boolean

    fun loadMore()

    fun setHasMore(hasMore: Boolean)
}
