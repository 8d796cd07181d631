/*
 * Backs the access-key and channel lists with a list of strings, using the position as both item
 * id and index. getView inflates the row layout only when it is not given a recycled view, and it
 * caches the row's TextView as a tag so recycled rows skip the lookup.
 */
package com.bytedance.geckox.debugtool.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bytedance.geckox.debugtool.R

class TitleAdapter(private val context: Context, private val titles: ArrayList<String>) : BaseAdapter() {
    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Any {
        return getTitle(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var convertView = view
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.gecko_item_title, parent, false)
            convertView!!.setTag(R.id.tv_item_title,convertView!!.findViewById(R.id.tv_item_title))
        }
        val title = getTitle(position)
        val textView = convertView.getTag(R.id.tv_item_title) as TextView
        textView.text = title
        return convertView
    }

    /**
     * Positions outside the list throw from the list index.
     */
    fun getTitle(position: Int): String {
        return titles[position]
    }
}
