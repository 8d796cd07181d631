/*
 * A bounded list that tells its registered listeners about each added item and each clear. add
 * drops the oldest item once capacity is reached, then appends and notifies, so the list never
 * grows past capacity.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.data

import java.util.Collections
import java.util.LinkedList

open class ListenableBuffer<T>(private val capacity: Int = 5000) {

    val items: MutableList<T> = Collections.synchronizedList(LinkedList<T>())
    private val listeners = LinkedList<DataChangeListener<T>>()

    fun clear() {
        items.clear()
        listeners.forEach { listener ->
            listener.onCleared()
        }
    }

    fun add(item: T) {
        // With capacity 5000 and 5000 items held, index 0 is removed before the append, leaving
        // 5000. Capacity must be at least 1, since removeAt(0) on an empty list throws.
        if (items.size >= capacity) {
            items.removeAt(0)
        }
        items.add(item)
        listeners.forEach { listener ->
            listener.onItemAdded(item)
        }
    }

    fun addDataChangeListener(listener: DataChangeListener<T>) {
        listeners.add(listener)
    }

    fun removeDataChangeListener(listener: DataChangeListener<T>) {
        listeners.remove(listener)
    }

    fun notifyListeners(item: T) {
        listeners.forEach { listener ->
            listener.onItemAdded(item)
        }
    }

    interface DataChangeListener<T> {
        fun onItemAdded(item: T)
        fun onCleared()
    }
}
