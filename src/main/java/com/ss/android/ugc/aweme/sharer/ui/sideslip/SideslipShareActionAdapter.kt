/*
 * Lists SheetAction items in a RecyclerView, one row per action, using the share channel item
 * layout. createChannelViewHolder and bindChannel do the work behind onCreateViewHolder and
 * onBindViewHolder. A row click is dropped when ClickThrottle says to throttle; otherwise the
 * row's action is passed to the SheetBarListener.
 */
package com.ss.android.ugc.aweme.sharer.ui.sideslip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ug.aweme.sharer.R
import com.ss.android.ugc.aweme.base.ui.RemoteImageView
import com.ss.android.ugc.aweme.sharer.throttle.ClickThrottle
import com.ss.android.ugc.aweme.sharer.ui.SheetAction
import com.ss.android.ugc.aweme.sharer.ui.bar.SheetBarListener

/**
 * Shows SheetAction items as icon-and-label rows.
 */
internal class SideslipShareActionAdapter(
    private val actions: List<SheetAction>,
    private val clickListener: SheetBarListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Passed to each PatchProxy.proxy call here; when one reports the call as supported, the
         * method returns its result instead of running.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36157)
        if (result.isSupported) {
            return result.result as Int
        }
        // One row per action, so an empty list shows no rows.
        return actions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createChannelViewHolder(parent, viewType)
    }

    fun createChannelViewHolder(parent: ViewGroup, viewType: Int): ShareChannelViewHolder {
        val result = PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 36158)
        if (result.isSupported) {
            return result.result as ShareChannelViewHolder
        }
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_sideslip_share_channel_item,
            parent, false
        )
        return ShareChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createChannelViewHolder only builds ShareChannelViewHolder
        // instances.
        bindChannel(holder as ShareChannelViewHolder, position)
    }

    fun bindChannel(holder: ShareChannelViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 36159).isSupported) {
            return
        }
        // The icon is loaded from a local drawable resource id supplied by the action.
        holder.icon.setImageDrawable(
            holder.icon.context.resources.getDrawable(
                actions[position].iconId()
            )
        )
        // The action writes its own label text into the view.
        actions[position].setLabel(holder.label)

        // Disabled actions dim the icon and label separately to 0.34, and enabled ones reset both
        // to 1.0 on recycled rows; the click listener below is set either way.
        holder.icon.alpha= if (actions[position].enable()) 1.0f else 0.34f
        holder.label.alpha=if (actions[position].enable()) 1.0f else 0.34f

        // The listener keeps the position from bind time and reads the action from the list only
        // when the click happens.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 36155).isSupported) {
                    return
                }
                // Throttled clicks are swallowed with no callback.
                if (ClickThrottle.shouldThrottle(v)) {
                    return
                }
                clickListener.onSheetActionClicked(actions[position])
            }
        })
    }

    class ShareChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are found once per holder, so binding does not search the view tree again.
         */
        val icon: RemoteImageView
        val label: DmtTextView

        init {
            icon = itemView.findViewById(R.id.share_channel_icon)
            label = itemView.findViewById(R.id.share_channel_label)
        }
    }
}
