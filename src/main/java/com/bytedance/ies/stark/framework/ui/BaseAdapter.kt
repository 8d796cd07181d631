/*
 * Base RecyclerView adapter that maps view types to layout resources and inflates a BaseViewHolder
 * for each type; subclasses register types through addItemType and bind items themselves.
 */
package com.bytedance.ies.stark.framework.ui

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import kotlin.LazyThreadSafetyMode

abstract class BaseAdapter<T>(
    var data: List<T>? = null,
) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {

        const val TYPE_DEFAULT = 0
    }

    /**
     * Created on first registration or lookup, without locking.
     */
    private val layouts by lazy(LazyThreadSafetyMode.NONE) { SparseIntArray() }

    protected fun addItemType(type: Int, @LayoutRes layoutResId: Int) {
        layouts.put(type, layoutResId)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutResId = layouts.get(viewType)
        // SparseIntArray returns 0 for a missing key, so an unregistered viewType fails here with
        // IllegalArgumentException.
        require(layoutResId != 0) { "ViewType: $viewType found layoutResId" }
        return BaseViewHolder(LayoutInflater.from(viewGroup.context).inflate(layoutResId, viewGroup, false))
    }

    /**
     * Null data counts as an empty list.
     */
    override fun getItemCount(): Int = data?.size ?: 0
}
