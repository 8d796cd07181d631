/*
 * Caches findViewById results per id. The setters return the holder, so calls chain, e.g.
 * setText(a, x).setGone(b, true).
 */
package com.bytedance.ies.stark.framework.ui

import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder of the debug tool's lists; child views are found once and kept by id.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Filled lazily by getView, and an entry stays cached for the holder's whole life.
     */
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T {
        val cached = views.get(id)
        // An unchecked cast: asking for the same id as a different view type fails with
        // ClassCastException at the caller.
        if (cached != null) return cached as T
        // A missing id throws rather than returning null, so the setters never act on null.
        val found = itemView.findViewById<T>(id)
            ?: throw IllegalStateException("No view found with id $id")
        views.put(id, found)
        return found
    }

    fun setText(id: Int, text: CharSequence?): BaseViewHolder = apply { getView<TextView>(id).text = text }

    fun setTextColor(id: Int, color: Int): BaseViewHolder = apply { getView<TextView>(id).setTextColor(color) }

    fun setImageResource(id: Int, resId: Int): BaseViewHolder = apply { getView<ImageView>(id).setImageResource(resId) }

    fun setImageDrawable(id: Int, drawable: Drawable?): BaseViewHolder = apply { getView<ImageView>(id).setImageDrawable(drawable) }

    /**
     * With gone false the view becomes VISIBLE, never INVISIBLE.
     */
    fun setGone(id: Int, gone: Boolean): BaseViewHolder = apply { getView<View>(id).visibility = if (gone) View.GONE else View.VISIBLE }
}
