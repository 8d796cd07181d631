/*
 * Backs a RecyclerView of editable header rows, each bound to one HeaderItem. The adapter works on
 * its own copies of the items passed in, so the rows' edits change those copies and not the
 * caller's objects. Each view holder links its key and value EditTexts to the item through
 * TextWatchers that are attached only while a field has focus, and they write typed text straight
 * into the item. Rows are added and removed by index, and getAllData exposes the edited list.
 */
package com.bytedance.stark.plugin.hybrid.webview.header

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.stark.util.ViewUtil
import com.bytedance.stark.plugin.hybrid.webview.R

class WebViewPageHeaderAdapter(datas: MutableList<HeaderItem>?)
    : RecyclerView.Adapter<WebViewPageHeaderAdapter.PageHeaderViewHolder>() {
    /**
     * The rows' watchers change these items in place, so this list always reflects what the user
     * has typed.
     */
    private val list = mutableListOf<HeaderItem>()


    /**
     * A null argument leaves the list empty, and every row is redrawn afterwards.
     */
    fun resetOriginalData(datas: MutableList<HeaderItem>?) {
        list.clear()
        if (datas != null) {
            list.addAll(copyItems(datas))
        }
        notifyDataSetChanged()
    }

    /**
     * Property initializers and init blocks run in the order they appear, so list already exists
     * here.
     */
    init {
        if (datas != null) list.addAll(copyItems(datas))
    }

    /**
     * copy() builds a new HeaderItem per entry, so edits in the rows never reach the caller's
     * objects.
     */
    private fun copyItems(datas: List<HeaderItem>): List<HeaderItem> = datas.map { it.copy() }

    /**
     * The blank row goes after the given row: for position 2 it lands at index 3. An out-of-range
     * index throws inside runCatching, so the exception is dropped and nothing is notified.
     */
    fun addEmptyWithIdx(position: Int) {
        runCatching {
            val newItem = HeaderItem("", "")
            list.add(position + 1, newItem)
            notifyItemInserted(position + 1)
        }
    }

    /**
     * A bad index fails silently here for the same reason.
     */
    fun removeItemByIndex(position: Int) {
        runCatching {
            list.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Returns the live list rather than a copy, including blank rows; isValid can filter them out.
     */
    fun getAllData() = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHeaderViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.xdebugger_hybrid_webview_header_item_view, null)
        return PageHeaderViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: PageHeaderViewHolder, position: Int) {
        holder.bindHolder(list[position], position)
    }

    class PageHeaderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Kept from the previous bind so they can be detached when the holder is reused for a
         * different item.
         */
        private var boundKeyWatcher: ItemTextWatcher? = null
        private var boundValueWatcher: ItemTextWatcher? = null

        fun bindHolder(headerItem: HeaderItem, position: Int) {
            boundKeyWatcher?.let { view.findViewById<EditText>(R.id.page_hd_tv_props_key).removeTextChangedListener(it) }
            boundValueWatcher?.let { view.findViewById<EditText>(R.id.page_hd_ed_props_value).removeTextChangedListener(it) }
            // Each watcher holds the item itself rather than a position, so it still edits the
            // right entry after inserts or removals shift the indices.
            val keyWatcher = ItemTextWatcher(headerItem, true)
            val valueWatcher = ItemTextWatcher(headerItem, false)
            boundKeyWatcher = keyWatcher
            boundValueWatcher = valueWatcher

            view.findViewById<EditText>(R.id.page_hd_tv_props_key).setText(headerItem.headerKey)
            // Only track edits while the field has focus
            view.findViewById<EditText>(R.id.page_hd_tv_props_key).setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // Attached only while focused so that setText during rebinding does not write
                    // into the item; a recycled holder's old watcher is removed on rebind or focus loss.
                    view.findViewById<EditText>(R.id.page_hd_tv_props_key).addTextChangedListener(keyWatcher)
                } else {
                    view.findViewById<EditText>(R.id.page_hd_tv_props_key).removeTextChangedListener(keyWatcher)
                }
            }
            view.findViewById<EditText>(R.id.page_hd_ed_props_value).setText(headerItem.headerValue)
            view.findViewById<EditText>(R.id.page_hd_ed_props_value).setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    view.findViewById<EditText>(R.id.page_hd_ed_props_value).addTextChangedListener(valueWatcher)
                } else {
                    view.findViewById<EditText>(R.id.page_hd_ed_props_value).removeTextChangedListener(valueWatcher)
                }
            }
            // If the field is already focused at bind time, the focus listener will not fire.
            // Attaching the watcher here, after setText, keeps later typing recorded without
            // writing the rebind text back.
            if (view.findViewById<EditText>(R.id.page_hd_tv_props_key).hasFocus()) {
                view.findViewById<EditText>(R.id.page_hd_tv_props_key).addTextChangedListener(keyWatcher)
            }
            if (view.findViewById<EditText>(R.id.page_hd_ed_props_value).hasFocus()) {
                view.findViewById<EditText>(R.id.page_hd_ed_props_value).addTextChangedListener(valueWatcher)
            }
            ViewUtil.setTextAsync(view.findViewById<EditText>(R.id.page_hd_ed_props_value), headerItem.headerValue)
        }


        /**
         * Only afterTextChanged does any work. isKey picks which field gets the whole current
         * text, so typing "Auth" in the key field sets headerKey to "Auth".
         */
        class ItemTextWatcher(private var headerItem: HeaderItem, val isKey: Boolean) : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (isKey) {
                    headerItem.headerKey = s.toString()
                } else {
                    headerItem.headerValue = s.toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
    }
}
