/*
 * Triggers a load-more callback when a downward scroll brings the tracked adapter position within
 * `threshold` rows of the end of a RecyclerView. A child-attach listener, registered at
 * construction, records the highest position that attaches while scrolling down and re-arms the
 * trigger; an attach at position 0 clears the tracking. `onScrolled` runs the threshold check once
 * per re-arm, and `isOverThreshold` reads the span count and position from the layout manager when
 * they are unset.
 */
package com.ss.android.ugc.aweme.feed.listener

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class OnLoadMoreListener(
    private val recyclerView: RecyclerView,
    private val loadMoreCallback: LoadMoreCallback,
    private val threshold: Int
) : RecyclerView.OnScrollListener() {

    private var spanCount: Int = -1
    private var position: Int = -1
    private var scrollingDown: Boolean = false
    /**
     * Set on the first downward scroll after each re-arm, so the threshold check does not run on
     * every scroll event.
     */
    private var loadTriggered: Boolean = false

    init {
        val viewHolderAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {

            override fun onChildViewAttachedToWindow(view: View) {
                val viewAdapterPosition = (view.layoutParams as? RecyclerView.LayoutParams)
                    ?.viewAdapterPosition
                    ?: return
                // An attach at position 0 clears `position`, so the next check reads it fresh from
                // the layout manager.
                if (viewAdapterPosition == 0) {
                    loadTriggered = false
                    position = -1
                    Log.i("PreLoadMore", "reset for data may be changed")
                } else if (scrollingDown && viewAdapterPosition > position) {
                    loadTriggered = false
                    position = viewAdapterPosition
                    Log.i("PreLoadMore", "onChildViewAttachedToWindow(): position=$position")
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        }
        recyclerView.addOnChildAttachStateChangeListener(viewHolderAttachListener)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A positive `dy` means the content is moving toward later items.
        scrollingDown = dy > 0
        if (!scrollingDown || loadTriggered) {
            return
        }
        // The flag is set before the check, so a check that fails is not repeated until a new
        // child attaches.
        loadTriggered = true
        if (isOverThreshold()) {
            // The logged item count comes from the scrolled view's adapter
            Log.i("PreLoadMore",
                "load more: hasMore=${loadMoreCallback.hasMore()}, position=$position,"
                    + " itemCount=${recyclerView.adapter?.itemCount ?: 0}")
            if (loadMoreCallback.hasMore()) {
                loadMoreCallback.loadMore()
            } else {
                loadMoreCallback.setHasMore(false)
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }

    private fun isOverThreshold(): Boolean {
        val layoutManager = recyclerView.layoutManager
        if (-1 == spanCount) {
            spanCount = when (layoutManager) {
                is GridLayoutManager -> layoutManager.spanCount
                is StaggeredGridLayoutManager -> layoutManager.spanCount
                else -> 1
            }
        }
        if (-1 == position) {
            position = when (layoutManager) {
                is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
                is StaggeredGridLayoutManager -> {
                    val lastItemPositions = IntArray(spanCount)
                    layoutManager.findLastVisibleItemPositions(lastItemPositions)
                    // The largest per-span last position is used; if two spans report 7 and 8,
                    // `position` becomes 8.
                    lastItemPositions.max()!!
                }
                else -> {
                    -1
                }
            }
        }
        Log.i("PreLoadMore", "checkWhetherOverThreshold(): position=$position")
        if (-1 == position) {
            return false
        }
        // Example: with 20 items, `position` 13 and `spanCount` 2, `unreadCount` is 20-1-13=6 and
        // `row` is 3, so a load fires when `threshold` is at least 3.
        val unreadCount = (recyclerView.adapter?.itemCount ?: 1) - 1 - position
        val row = unreadCount / spanCount
        return row <= threshold
    }

    companion object
}
