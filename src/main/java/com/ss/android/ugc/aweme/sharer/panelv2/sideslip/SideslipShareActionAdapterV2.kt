/*
 * Shows a list of DefaultChannel items in a RecyclerView, where each item has an icon and a label.
 * On bind, it sets the dimming and a throttled click that passes the channel to
 * ChannelBarListener. Icon and title are drawn later, when the view attaches. channelKeys is a
 * mutable set the caller supplies, and every attached channel's key() is added to it. As a result,
 * after scrolling the caller holds the set of channel keys that have been shown.
 */
package com.ss.android.ugc.aweme.sharer.panelv2.sideslip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ug.aweme.sharer.R
import com.ss.android.ugc.aweme.base.ui.RemoteImageView
import com.ss.android.ugc.aweme.sharer.model.VisualMode
import com.ss.android.ugc.aweme.sharer.panelv2.bar.ChannelBarListener
import com.ss.android.ugc.aweme.sharer.panelv2.base.DefaultChannel
import com.ss.android.ugc.aweme.sharer.throttle.ClickThrottle

class SideslipShareActionAdapterV2(
    private val channels: List<DefaultChannel>,
    private val channelKeys: MutableSet<String>,
    private val visualMode: VisualMode,
    private val clickListener: ChannelBarListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ShareChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: RemoteImageView = itemView.findViewById(R.id.share_channel_icon)
        val label: DmtTextView = itemView.findViewById(R.id.share_channel_label)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Icons load on attach, not on bind. channelKeys records each key that has loaded.
        loadChannelIcon(holder as ShareChannelViewHolder)
    }

    /**
     * Every view type inflates the same layout into a ShareChannelViewHolder, which is why the
     * casts in onBind and on attach succeed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareChannelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_sideslip_share_channel_item, parent, false)
        return ShareChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindChannel(holder as ShareChannelViewHolder, position)
    }

    fun bindChannel(viewHolder: ShareChannelViewHolder, position: Int) {
        // Icon and label are dimmed separately to 0.34 when canLight() is false; a plain
        // DefaultChannel is always dimmed.
        viewHolder.icon.alpha = if (channels[position].canLight()) 1f else 0.34f
        viewHolder.label.alpha = if (channels[position].canLight()) 1f else 0.34f

        // The listener is set no matter what canLight() returns, so dimmed channels still take
        // clicks. It is replaced on each bind, and ClickThrottle decides per view whether a tap is
        // dropped.
        viewHolder.itemView.setOnClickListener {
            if (ClickThrottle.shouldThrottle(it)) return@setOnClickListener
            clickListener.onChannelClicked(channels[position])
        }
    }

    // Icons and titles are set on every attach; channelKeys records keys already loaded
    fun loadChannelIcon(viewHolder: ShareChannelViewHolder) {
        // adapterPosition is RecyclerView.NO_POSITION (-1) while the holder has no adapter
        // position. The range check skips those, and also positions past the list's end.
        val position = viewHolder.adapterPosition
        if (position >= 0 && position < itemCount) {
            val channel = channels[position]

            // Channels returning the same key() share one entry. A recycled holder for a key
            // already recorded still gets setIconAndTitle.
            if (channelKeys.contains(channel.key())) {
                channel.setIconAndTitle(viewHolder.icon, viewHolder.label, visualMode)
                return
            }
            // Both branches make the same setIconAndTitle call, so the set changes only what is
            // recorded, never what is drawn. A key already present is not added again.
            channelKeys.add(channel.key())

            channel.setIconAndTitle(viewHolder.icon, viewHolder.label, visualMode)
        }
    }

    /**
     * The item count is the channel list size, and the range check in loadChannelIcon compares
     * against it.
     */
    override fun getItemCount(): Int {
        return channels.size
    }
}
