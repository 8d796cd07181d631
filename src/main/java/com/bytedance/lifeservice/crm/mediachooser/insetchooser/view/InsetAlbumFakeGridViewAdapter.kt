/*
 * Supplies a fixed set of empty placeholder cells to the fake grid. Each cell view comes from the
 * IMediaChooserDepend service when that service is registered and returns a view; otherwise the
 * standard LayoutInflater builds it.
 */
package com.bytedance.lifeservice.crm.mediachooser.insetchooser.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.lifeservice.crm.mediachooser.R
import com.bytedance.lifeservice.crm.mediachooser.depend.IMediaChooserDepend
import com.bytedance.news.common.service.manager.ServiceManager

class InsetAlbumFakeGridViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemLayoutId = R.layout.mediachooser_new_item_take_fake_grid_andinflater
    /**
     * Looked up once for each adapter instance and may be null, in which case onCreateViewHolder
     * falls back to LayoutInflater.
     */
    private val chooserDepend = ServiceManager.getService(IMediaChooserDepend::class.java)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = chooserDepend?.inflateViewByAndInflater(parent.context, itemLayoutId)
                ?: LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
        return FakeItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count does not depend on any data: 16 cells over the grid's 4 columns fill exactly 4
        // rows.
        return 16
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder cells carry no data
    }

    private class FakeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
