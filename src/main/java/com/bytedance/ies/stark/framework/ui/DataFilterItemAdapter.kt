/*
 * Keeps a RecyclerView list in step with a DataStore, showing only the items that pass the
 * subclass's performSingleFiltering test. While the adapter is attached, it listens to the store.
 * A clear empties the shown list, and each added item that passes the current filterText is
 * appended, with insert notifications batched through a handler. The inner DataFilter runs on
 * Android's filter worker thread to re-filter the store's full list, then swaps in the result on
 * the main thread. It also saves the constraint as filterText, which later additions and the
 * re-filter on window attach reuse.
 */
package com.bytedance.ies.stark.framework.ui

import android.os.Handler
import android.view.View
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.util.DataStore

abstract class DataFilterItemAdapter<T, S: DataStore<T>>(val dataStore: S): BaseAdapter<T>(dataStore.allData),
    DataStore.DataChangeListener<T> {
    var recyclerView: RecyclerView? = null
    /**
     * The last constraint DataFilter applied successfully; null is passed to
     * performSingleFiltering unchanged.
     */
    protected var filterText: String? = null

    val filter: DataFilter = DataFilter()
    /**
     * Bound to the looper of the thread that builds the adapter, so the delayed notifications run
     * there.
     */
    private val handler = Handler()
    /**
     * Counts the appended items that notifyItemRangeInserted has not yet announced.
     */
    private var count: Int = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        dataStore.registerListener(this)
        recyclerView.addOnAttachStateChangeListener(attachStateChangeListener)

    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        dataStore.unRegisterListener(this)
        this.recyclerView = null
        recyclerView.removeOnAttachStateChangeListener(attachStateChangeListener)
    }

    override fun onDataClear() {
        (data as? MutableList<T>)?.clear()
        notifyDataSetChanged()
    }

    override fun onDataAdded(data: T) {
        addDataWithFilter(data)
    }

    private val attachStateChangeListener = object :View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // The unregister-then-register pair resumes store updates after
            // onViewDetachedFromWindow dropped them.
            dataStore.unRegisterListener(this@DataFilterItemAdapter)
            dataStore.registerListener(this@DataFilterItemAdapter)
            recyclerView = v as RecyclerView
            // Re-filters the store's full list with the saved constraint, which picks up items
            // added while no listener was registered.
            v.post {
                filter.filter(filterText)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            dataStore.unRegisterListener(this@DataFilterItemAdapter)
            recyclerView = null
        }
    }

    private fun addDataWithFilter(data:T) {
        if (performSingleFiltering(data, filterText)) {
            (this.data as? MutableList<T>)?.add(data)
            // Each addition cancels the pending notification and counts itself. For example, three
            // items in quick succession give one notifyItemRangeInserted(itemCount - 3, 3), 200 ms
            // after the last. A seventh pending item finds count at 6 and announces all 7 at once.
            if (count < 6) {
                count += 1
                handler.removeMessages(0)
                handler.postDelayed({
                    notifyItemRangeInserted(itemCount - count, count)
                    count = 0
                }, 200)
            } else {
                count += 1
                handler.removeMessages(0)
                notifyItemRangeInserted(itemCount - count, count)
                count = 0
            }

        }
    }

    abstract fun performSingleFiltering(data:T, constraint: CharSequence?): Boolean

    inner class DataFilter: Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredResults = FilterResults()
            try {
                // On an exception the results keep null values, so publishResults sets data to
                // null and filterText stays unchanged.
                val dataTemp = performFiltering(dataStore.allData, constraint)
                filteredResults.values = dataTemp
                filteredResults.count = dataTemp.size
                filterText = constraint?.toString()
            } catch (e: Exception) {
                XDBLog.e("bacy", e)
            }

            return filteredResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            var data: ArrayList<T>? = null
            val value = results?.values
            if (value != null) {
                data = value as ArrayList<T>
            }
            // The new list is an ArrayList, so the MutableList casts in onDataClear and
            // addDataWithFilter succeed on it; when data is null they do nothing.
            this@DataFilterItemAdapter.data = data
            notifyDataSetChanged()
        }

        private fun performFiltering(datas:List<T>, constraint: CharSequence?): ArrayList<T> {
            val dataTemp = ArrayList<T>()
            // Holds the list's own monitor, which excludes only other code that also synchronizes
            // on that list.
            synchronized(datas) {
                datas.forEach { data ->
                    if (performSingleFiltering(data, constraint)) {
                        dataTemp.add(data)
                    }
                }
            }
            return dataTemp
        }
    }
}
