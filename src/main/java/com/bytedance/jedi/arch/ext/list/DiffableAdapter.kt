package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.ext.list.differ.JediAsyncListDiffer

/**
 * A interface for Diffable adapter implementation
 */
interface DiffableAdapter<T> {

    /**
     * The diff tool working in adapter.
     * Developer should implement a differ when used adapter
     * @see [JediAsyncListDiffer]
     */
    val mDiffer: JediAsyncListDiffer<T>

    /**
     * Item count as reported by [mDiffer].
     */
    val itemCount: Int
        get() = mDiffer.itemCount


    /**
     * Item at the given position as returned by [mDiffer].
     */
    fun getItem(position: Int, isDistinct: Boolean = false): T? =
            mDiffer.getItem(position, isDistinct)

    /**
     * Null when the differ has no current list, unlike itemCount, which reports a number either
     * way.
     */
    val currentList: List<T>?
        get() = mDiffer.currentList

    /**
     * Submits the list to [mDiffer].
     * @param list the list to be submitted.
     * @param callback Optional callback passed on to [JediAsyncListDiffer.submitList].
     */
    fun submitList(list: List<T?>, callback: (() -> Unit)? = null) {
        mDiffer.submitList(list, callback)
    }

    /**
     * Explicit one-argument overload that passes a null callback, so callers that cannot use
     * Kotlin default arguments can still submit.
     */
    fun submitList(list: List<T?>) {
        submitList(list, null)
    }
}
