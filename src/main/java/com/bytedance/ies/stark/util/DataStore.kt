/*
 * Keeps a bounded in-memory list of items and tells registered listeners on the main thread when
 * an item is added or the list is cleared. Writers lock on allData, and listener callbacks are
 * posted to the main-thread Handler after the lock is released.
 */
package com.bytedance.ies.stark.util

import android.os.Handler
import android.os.Looper
import java.util.LinkedList

open class DataStore<T> {
    interface DataChangeListener<A> {

        fun onDataAdded(data: A)

        fun onDataClear()
    }

    val handler: Handler = Handler(Looper.getMainLooper())
    val allData: LinkedList<T> = LinkedList()
    private val maxSize:Int = 2000

    private val listeners: MutableList<DataChangeListener<T>> = LinkedList()

    fun clearData() {
        synchronized(allData) {
            allData.clear()
        }
        // Listeners see the clear later on the main looper, even when clearData is called from the
        // main thread.
        handler.post {
            for (l in listeners) {
                l.onDataClear()
            }
        }
    }

    fun addData(data: T) {
        addDataInner(data)
    }

    private fun addDataInner(data: T) {
        synchronized(allData) {
            // Keeps at most 2000 items: with 2000 stored, adding one drops the oldest first, so
            // the size stays 2000.
            if (allData.size >= maxSize) {
                allData.pollFirst()
            }
            allData.add(data)
        }
        handler.post {
            for (l in listeners) {
                l.onDataAdded(data)
            }
        }
    }

    fun registerListener(listener: DataChangeListener<T>) {
        listeners.add(listener)
    }

    fun unRegisterListener(listener: DataChangeListener<T>) {
        listeners.remove(listener)
    }
}
