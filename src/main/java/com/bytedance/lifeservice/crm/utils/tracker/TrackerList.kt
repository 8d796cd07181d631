/*
 * Keeps an ordered list guarded by the instance monitor. New items go to the front, and items
 * leave one at a time or by a predicate test. Each public method first asks PatchProxy and returns
 * at once, leaving the list untouched, when the proxy reports isSupported.
 */
package com.bytedance.lifeservice.crm.utils.tracker

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.util.LinkedList

/**
 * 线程安全的链表，可删除元素或来前面插入元素
 */
internal class TrackerList<T> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Only reached under the instance lock.
     */
    private val items = LinkedList<T>()

    @Synchronized
    fun prepend(item: T) {
        if (PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 8857).isSupported) {
            return
        }
        items.addFirst(item)
    }

    @Synchronized
    fun removeItem(item: T) {
        if (PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 8859).isSupported) {
            return
        }
        // Removes only the first element equal to item and does nothing if none matches.
        items.remove(item)
    }

    @Synchronized
    fun removeMatching(action: (T) -> Boolean) {
        if (PatchProxy.proxy(arrayOf(action), this, changeQuickRedirect, false, 8858).isSupported) {
            return
        }
        // The loop walks a snapshot because removing from items while iterating it would break the
        // iterator. A duplicated match shows up once per copy in the snapshot, so every copy is
        // removed.
        val clone = items.clone() as LinkedList<T>
        for (item in clone) {
            if (action(item)) {
                // The nested call re-enters the monitor this thread already holds, so it cannot
                // deadlock.
                removeItem(item)
            }
        }
    }
}
