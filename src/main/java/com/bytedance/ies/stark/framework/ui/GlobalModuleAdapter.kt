/*
 * Builds the plugin grid from PluginViewItem rows of three kinds: group titles (101), single
 * plugin entries (102) and plugin group entries (103). Both entry kinds show a name and logo and
 * route clicks through clickItem. clickItem either calls the lone module's clickPluginView or
 * opens a GlobalGroupDialog for the group. Under a GridLayoutManager, titles span 4 columns and
 * entries take 1.
 */
package com.bytedance.ies.stark.framework.ui

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.plugin.CategoryManager
import com.bytedance.ies.stark.plugin.PluginModule

class GlobalModuleAdapter(data: List<PluginViewItem>?) : BaseAdapter<PluginViewItem>(data) {
    init {
        // 102: single plugin entry, 103: plugin group entry, 101: group title
        addItemType(102, R.layout.stark_base_plugin_entry)
        addItemType(103, R.layout.stark_base_plugin_entry)
        addItemType(101, R.layout.stark_group_title_layout)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = data?.get(position)
        item?.let {
            when (it.type) {
                101 -> {
                    holder.setText(R.id.group_title, CategoryManager.getCategoryDisplayName(item.titleStr))
                }

                102 -> {
                    item.pluginModule?.let { modules ->
                        holder.setText(R.id.stark_plugin_name, modules[0].getPluginName())
                        // If the plugin's logo resource cannot be loaded, the stark_logo drawable
                        // is used instead.
                        val drawable = try {
                            Stark.getApplication()?.resources?.getDrawable(modules[0].getPluginLogo())
                        } catch (t: Throwable) {
                            Stark.getApplication()?.resources?.getDrawable(R.drawable.stark_logo)
                        }
                        if (drawable != null) {
                            holder.setImageDrawable(R.id.stark_plugin_logo, drawable)
                        }
                        holder.itemView.setOnClickListener{
                            clickItem(it, modules)
                        }
                    }

                }

                103 -> {
                    item.pluginModule?.let { modules ->
                        holder.setText(R.id.stark_plugin_name, modules[0].getGroupName())
                        // Uses the first module whose logo differs from the default. For example,
                        // logos [stark_logo, X, Y] give X. When every module uses stark_logo, the
                        // default is shown.
                        val logo = modules.find { it.getPluginLogo() != R.drawable.stark_logo }?.getPluginLogo()
                        val drawable = try {
                            Stark.getApplication()?.resources?.getDrawable(logo?: R.drawable.stark_logo)
                        } catch (t: Throwable) {
                            Stark.getApplication()?.resources?.getDrawable(R.drawable.stark_logo)
                        }
                        if (drawable != null) {
                            holder.setImageDrawable(R.id.stark_plugin_logo, drawable)
                        }
                        holder.itemView.setOnClickListener{
                            clickItem(it, modules)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Null data or a null item falls back to the base adapter's view type.
        return data?.get(position)?.type ?: super.getItemViewType(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (getItemViewType(position)) {
                        // Entries take one span. Titles and any other type take 4 spans, which is
                        // a full row when the grid has 4 spans.
                        102, 103 -> 1
                        else -> 4
                    }
                }

            }
        }
    }

    private fun clickItem(v: View, pluginModules: List<PluginModule>) {
        // If the host activity is finishing or destroyed, the framework is closed instead of
        // opening anything on that context.
        if ((v.context as? Activity)?.isDestroyed == true || (v.context as? Activity)?.isFinishing == true) {
            Stark.close()
            return
        }
        // Only a single module with a null or empty group name is opened directly. Any other list,
        // including one grouped module, goes to the dialog.
        if(pluginModules.size == 1 && pluginModules[0].getGroupName().isNullOrEmpty()) {
            pluginModules[0].clickPluginView(v)
        } else {
            GlobalGroupDialog(v.context, pluginModules).show()
        }
    }

}
