/*
 * Tracks which adapter positions of a RecyclerView with a LinearLayoutManager are on screen and
 * reports changes to one ScrollStatusListener. Two sources feed the same range logic: a
 * RecyclerView scroll listener added by attach, and a ViewTreeObserver scroll-changed listener
 * added by bindViewTreeObserver and removed by unbindViewTreeObserver. Each source reads the first
 * and last visible positions. It skips the update when the view is not visible on screen or
 * nothing is laid out. Otherwise updateVisibleRange compares the pair with the stored range and
 * emits only the positions that entered or left it. Set the status listener before the first
 * scroll, because the initial range is reported only once.
 */
package com.bytedance.ies.xelement

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

//implement list exposure
class RecyclerExposureHelper {
    //An interface callback for exposure
    interface ScrollStatusListener {
        fun onItemVisible(position: Int)
        fun onItemInvisible(position: Int)
    }

    //For internal decision processing
    companion object ViewVisibilityHelper {
        /**
         * A view counts as visible only if it is VISIBLE and some part of it lies within the
         * visible area on screen; the rectangle that is filled in is discarded.
         */
        @JvmStatic
        private fun isViewVisible(view: View?): Boolean {
            return view != null && view.visibility == View.VISIBLE &&
                    view.getGlobalVisibleRect(Rect())
        }
    }

    /**
     * -1 means no range has been reported yet; the first valid update then reports every position
     * in its range as visible.
     */
    private var firstPosition = -1
    private var lastPosition = 0
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var statusListener: ScrollStatusListener? = null

    /**
     * Compares the new inclusive range first..last with the stored one. Example: stored 2..5, new
     * 4..7 reports 2 and 3 invisible, then 6 and 7 visible, and leaves 4..7 stored.
     */
    private fun updateVisibleRange(first: Int, last: Int) {
        if (last - first >= 0) {
            if (firstPosition == -1) {
                firstPosition = first
                lastPosition = last
                for (i in firstPosition until lastPosition + 1) {
                    statusListener?.onItemVisible(i)
                }
            } else {
                // Disjoint ranges: the whole old range goes invisible and the new one visible.
                if (first > lastPosition || last < firstPosition) {
                    for (i in firstPosition until lastPosition + 1) {
                        statusListener?.onItemInvisible(i)
                    }
                    for (i in first until last + 1) {
                        statusListener?.onItemVisible(i)
                    }
                    firstPosition = first
                    lastPosition = last
                    return
                }
                // Overlapping ranges: only the start edge and the end edge are adjusted, each on
                // its own.
                if (first != firstPosition) {
                    if (first > firstPosition) {
                        for (i in firstPosition until first) {
                            statusListener?.onItemInvisible(i)
                        }
                    } else {
                        for (i in first until firstPosition) {
                            statusListener?.onItemVisible(i)
                        }
                    }
                    firstPosition = first
                }
                if (last != lastPosition) {
                    if (last > lastPosition) {
                        // The loop runs from the old last up to the new last, exclusive, so i + 1
                        // covers only the added positions; old last 5 and new last 7 give 6 and 7.
                        for (i in lastPosition until last) {
                            statusListener?.onItemVisible((i + 1))
                        }
                    } else {
                        // A shrinking end from 7 to 5 reports 6 and 7 as invisible.
                        for (i in last until lastPosition) {
                            statusListener?.onItemInvisible((i + 1))
                        }
                    }
                    lastPosition = last
                }
            }
        }
    }

    //RecyclerView Scroll Listener
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // While the RecyclerView is hidden or off screen, updates are skipped, so the stored
            // range keeps its last value.
            if (!ViewVisibilityHelper.isViewVisible(
                    recyclerView
                )) return
            // This is a hard cast: a layout manager of another type throws here, while a null one
            // only skips the update.
            val layoutManager =
                recyclerView.layoutManager as LinearLayoutManager?
            layoutManager?.let {
                val first = it.findFirstVisibleItemPosition()
                val last = it.findLastVisibleItemPosition()
                // findFirstVisibleItemPosition gives -1 when no item is visible, for example with
                // an empty adapter.
                if (first != -1 && (last - first >= 0)) {
                    updateVisibleRange(first, last)
                }
            }
        }
    }

    /**
     * There is one scroll listener per helper, so attaching it to a second RecyclerView feeds both
     * lists into the same stored range.
     */
    fun attach(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(recyclerScrollListener)
    }

    //ScrollChanged Listener
    private class ViewTreeScrollListener(
        private val recyclerView: RecyclerView,
        private val helper: RecyclerExposureHelper
    ) :
        ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {
            if (!ViewVisibilityHelper.isViewVisible(
                    recyclerView
                )) return
            val layoutManager = recyclerView.layoutManager
            // Unlike the RecyclerView scroll listener, this uses a safe cast, so any other layout
            // manager is ignored instead of throwing.
            val manager = layoutManager as? LinearLayoutManager
            manager?.let {
                val first = it.findFirstVisibleItemPosition()
                val last = it.findLastVisibleItemPosition()
                if (first != -1 && (last - first >= 0)) {
                    helper.updateVisibleRange(first, last)
                }
            }
        }
    }

    /**
     * Each call replaces the stored listener, so only the listener from the most recent call can
     * be removed by unbindViewTreeObserver.
     */
    fun bindViewTreeObserver(recyclerView: RecyclerView) {
        scrollChangedListener = ViewTreeScrollListener(
            recyclerView,
            this
        )
        recyclerView.viewTreeObserver?.addOnScrollChangedListener(scrollChangedListener)
    }

    /**
     * Removes the listener from the latest bindViewTreeObserver call and then drops the reference.
     */
    fun unbindViewTreeObserver(recyclerView: RecyclerView) {
        recyclerView.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        scrollChangedListener = null
    }

    fun setOnScrollStatusListener(scrollsStatusListener: ScrollStatusListener) {
        statusListener = scrollsStatusListener
    }
}
