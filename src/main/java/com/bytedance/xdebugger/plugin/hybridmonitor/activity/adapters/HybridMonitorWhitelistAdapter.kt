/*
 * Shows whitelist strings as plain text rows in a RecyclerView and narrows them to those
 * containing a keyword. `filterByKey` stores the keyword, and `filter` rebuilds `items` from the
 * full list it is given, then redraws all rows. Rows have no click handling.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.activity.adapters

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.xdebugger.plugin.hybridmonitor.R

class HybridMonitorWhitelistAdapter(lst: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<String> = mutableListOf()
    /**
     * Null until `filterByKey` is first called; while null every item matches.
     */
    private var keyword: String? = null
    
    init {
        items.clear()
        items.addAll(lst)
    }

    class WhiteListHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {
        /**
         * Styling runs on every bind because holders are recycled; padding and margins are raw
         * pixels.
         */
        fun bind(item: String) {
            textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.stark_text_gray))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
            textView.setPadding(3, 3, 3, 3)
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(5, 10, 5, 10)
            textView.layoutParams = params
            textView.text = item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder is created by `createItemHolder`.
        bindItemHolder(holder as WhiteListHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun filterByKey(lst: List<String>, key: String) {
        keyword = key
        filter(lst)
    }

    fun filter(lst: List<String>) {
        // Filters the passed-in full list rather than `items`, so a shorter keyword restores
        // entries that were removed earlier.
        items.clear()
        items.addAll(lst.filter { it -> matches(it) })
        notifyDataSetChanged()
    }

    /**
     * Case-sensitive substring test: keyword "ab" keeps "tab" but drops "AB".
     */
    private fun matches(it: String) = if (keyword != null) {
        it.contains(keyword!!)
    } else {
        true
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): WhiteListHolder {
        val holder = WhiteListHolder(TextView(parent.context))
        return holder
    }

    fun bindItemHolder(holder: WhiteListHolder, position: Int) {
        holder.bind(items[position])
    }
}
