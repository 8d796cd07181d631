/*
 * Keeps a list of elements without duplicates and runs an action on each one. Any Exception an
 * element throws is swallowed, so one failing element does not stop the rest. The copy-on-write
 * list lets elements be added or removed while a dispatch is running.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.common

import java.util.concurrent.CopyOnWriteArrayList

class MutableSafeCollection<Element> {
    /**
     * Iteration walks a snapshot of the list, so changes made by an action during dispatch take
     * effect only on the next dispatch.
     */
    private val listeners: CopyOnWriteArrayList<Element> = CopyOnWriteArrayList()

    internal class FunctionActionWrapper<T>(private val action: (T) -> Unit) : Action<T> {

        override fun accept(element: T) {
            action(element)
        }
    }

    fun add(element: Element) {
        // Adding an element that is already present does nothing, so each element gets one call
        // per dispatch.
        if (!listeners.contains(element)) {
            listeners.add(element)
        }
    }

    fun remove(element: Element) {
        listeners.remove(element)
    }

    fun dispatch(action: (Element) -> Unit) {
        dispatch(FunctionActionWrapper(action = action))
    }

    fun clear() {
        listeners.clear()
    }

    fun dispatch(action: Action<Element>) {
        // An exception from one element must not stop dispatch to the others
        for (element in listeners) {
            try {
                action.accept(element)
            } catch (e: Exception) {
            }
        }
    }

    private fun <T> forEachSafe(iterable: Iterable<T>, action: Action<in T>) {
        for (it in iterable) {
            try {
                action.accept(it)
            } catch (e: Exception) {
            }
        }
    }

    fun interface Action<Element> {
        fun accept(element: Element)
    }
}
