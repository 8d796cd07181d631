/*
 * Keeps the list shown by a RecyclerView adapter and turns each replacement list into update
 * callbacks. submitList handles the identical, empty and first-fill cases at once on the calling
 * thread. Otherwise it computes a DiffUtil result on the config's background executor and posts it
 * to the main-thread executor, where latchList swaps the list and dispatches the updates. A
 * generation counter drops results that a later submitList call has made stale. getItem can
 * optionally ask the prefetcher to load around the requested position.
 */
package com.bytedance.jedi.arch.ext.list.differ

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Executor

class JediAsyncListDiffer<T>(
        private val mUpdateCallback: ListUpdateCallback,
        private val mConfig: JediDifferConfig<T>,
        private val mPrefetcher: JediListPrefetcher? = null) {
    /**
     * Falls back to MainThreadExecutor when the config has no executor; every latchList call runs
     * on this executor.
     */
    private val mMainThreadExecutor: Executor = mConfig.mainThreadExecutor ?: MainThreadExecutor()
    private var mList: List<T> = emptyList()
    /**
     * Raised by every submitList call, including ones that return early. For example, A is
     * submitted (generation 1, diffing) and then B (generation 2); A's result sees 2 != 1 and is
     * dropped.
     */
    private var mMaxScheduledGeneration = 0

    constructor(
        adapter: RecyclerView.Adapter<*>,
        diffCallback: DiffUtil.ItemCallback<T>,
        fetcher: JediListPrefetcher.Fetcher? = null
    ) : this(
        AdapterListUpdateCallback(adapter),
        JediDifferConfig.Builder(diffCallback).build(),
        fetcher?.asPrefetcher()
    )

    /**
     * Out-of-range positions return null instead of throwing, and loadAround is only requested for
     * valid positions.
     */
    fun getItem(position: Int, prefetch: Boolean = false): T? {
        return if (position < mList.size && position >= 0) {
            if (prefetch) {
                mPrefetcher?.loadAround(position)
            }
            mList[position]
        } else null
    }

    fun getItemCount(): Int {
        return mList.size
    }

    fun getCurrentList(): List<T> {
        return mList
    }

    fun submitList(newList: List<T>, commitCallback: (() -> Unit)? = null) {
        // Incremented before the identity check, so even a no-op submit invalidates any diff still
        // in flight.
        val generation = ++mMaxScheduledGeneration

        val oldList = mList
        if (newList === oldList) {
            return
        }
        // Removes all old rows synchronously; if the old list was also empty this reports
        // onRemoved(0, 0).
        if (newList.isEmpty()) {
            val countRemoved = oldList.size
            mList = emptyList()
            mUpdateCallback.onRemoved(0, countRemoved)
            commitCallback?.invoke()
            return
        }
        if (oldList.isEmpty()) {
            mList = newList
            mUpdateCallback.onInserted(0, newList.size)
            commitCallback?.invoke()
            return
        }

        // oldList and newList are captured locals, so the diff compares the snapshot taken at
        // submit time even if mList changes meanwhile.
        mConfig.backgroundThreadExecutor.execute {
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return oldList.size
                }

                override fun getNewListSize(): Int {
                    return newList.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = newList[newItemPosition]
                    // Two nulls count as the same item, and a null never matches a non-null item.
                    return if (oldItem != null && newItem != null) {
                        mConfig.diffCallback.areItemsTheSame(oldItem, newItem)
                    } else oldItem == null && newItem == null
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = newList[newItemPosition]
                    // DiffUtil only asks for contents on pairs that areItemsTheSame accepted, so a
                    // mixed null pair should not arrive here.
                    return if (oldItem != null && newItem != null) {
                        mConfig.diffCallback.areContentsTheSame(oldItem, newItem)
                    } else if (oldItem == null && newItem == null) {
                        true
                    } else {
                        throw AssertionError()
                    }
                }

                override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = newList[newItemPosition]
                    return if (oldItem != null && newItem != null) {
                        // Reached only for matched pairs whose contents differ; two nulls always
                        // compare equal, so nulls are not expected here.
                        mConfig.diffCallback.getChangePayload(oldItem, newItem)
                    } else {
                        throw AssertionError()
                    }
                }
            })

            mMainThreadExecutor.execute {
                // Skip the result if a newer list was submitted in the meantime
                if (mMaxScheduledGeneration == generation) {
                    latchList(newList, result, commitCallback)
                }
            }
        }
    }

    private fun latchList(newList: List<T>, result: DiffUtil.DiffResult, commitCallback: (() -> Unit)?) {
        // mList is set before dispatching so adapter callbacks that read getItemCount or getItem
        // see the new list; the commit callback runs last.
        mList = newList
        result.dispatchUpdatesTo(mUpdateCallback)
        commitCallback?.invoke()
    }
}
