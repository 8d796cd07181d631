/*
 * Walks a LinkedList of holders of weak references. It removes holders whose referent has been
 * collected and passes each live referent to a callback until the callback returns true. The
 * iteration and all removals run while holding the list's own monitor.
 */
package com.bytedance.lifeservice.crm.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.lang.ref.WeakReference
import java.util.LinkedList

object WeakRefListUtil {
    @JvmField
    var redirector: ChangeQuickRedirect? = null

    /**
     * Calls [action] for every entry whose referent is still alive, removing collected
     * entries from [list]; stops as soon as [action] returns true.
     */
    fun <T: Any> forEachAlive(
        list: LinkedList<WeakRefHolder<T>>,
        action: (item: WeakRefHolder<T>, target: T) -> Boolean
    ) {
        if (PatchProxy.proxy(arrayOf<Any>(list, action), this, redirector,
                false, 8031
            ).isSupported
        ) {
            return
        }
        synchronized(list) {
            // Looping over a copy lets collected entries be removed from the original mid-loop,
            // and lets the callback change the list, without a ConcurrentModificationException.
            for (item in LinkedList(list)) {
                val target = item.referent.get()
                if (target == null) {
                    list.remove(item)
                    continue
                }
                if (action(item, target)) {
                    return
                }
            }
            return
        }
    }

    interface WeakRefHolder<T> {
        val referent: WeakReference<T>
    }
}
