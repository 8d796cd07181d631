/*
 * Base RecyclerView adapter that keeps its data in a synchronized linked list and inflates item
 * views from a table that maps each view type to a layout. Subclasses call registerLayout for each
 * view type, and onCreateViewHolder wraps the inflated view in a BaseViewHolder.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.data

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.stark.framework.ui.BaseViewHolder
import java.util.Collections
import java.util.LinkedList

abstract class RecyclerViewModelAdapter<T>(initialData: List<T> = LinkedList()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The initial data is copied, so later changes to the caller's list do not show up here.
     */
    val items = Collections.synchronizedList(LinkedList(initialData))
    private val layouts: SparseIntArray by lazy(mode = LazyThreadSafetyMode.NONE) {
        SparseIntArray()
    }

    protected fun registerLayout(viewType: Int, @LayoutRes layoutId: Int) {
        layouts.put(viewType, layoutId)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return onCreateBaseViewHolder(parent, viewType)
    }

    open fun onCreateBaseViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        // SparseIntArray returns 0 for an unregistered viewType, and require rejects that with an
        // IllegalArgumentException.
        val layoutId = layouts[viewType]
        require(layoutId != 0) { "ViewType: $viewType found layoutResId" }
        val itemView = LayoutInflater.from(viewGroup.context).inflate(layoutId, viewGroup, false)
        return BaseViewHolder(itemView)
    }

    companion object
}
