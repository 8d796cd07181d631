/*
 * RecyclerView adapter for share channels, with create, bind and icon-load steps exposed as open
 * hooks for subclasses. On bind, the whole item view is dimmed when canLight() is false, and a
 * throttled click passes the channel to ChannelBarCallback. When the view attaches, the channel
 * draws its own icon and title, and its key() is added to the caller's channelKeys set.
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
import com.ss.android.ugc.aweme.sharer.panelv2.bar.ChannelBarCallback
import com.ss.android.ugc.aweme.sharer.panelv2.base.DefaultChannel
import com.ss.android.ugc.aweme.sharer.throttle.ClickThrottle

open class SideslipShareChannelAdapterV2(
    private val channels: List<DefaultChannel>,
    private val channelKeys: MutableSet<String>,
    private val visualMode: VisualMode,
    private val clickListener: ChannelBarCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ShareChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: RemoteImageView = itemView.findViewById(R.id.share_channel_icon)
        val label: DmtTextView = itemView.findViewById(R.id.share_channel_label)
    }

    /**
     * Icons load on attach rather than bind. channelKeys records each key that has been loaded.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        loadChannelIcon(holder as ShareChannelViewHolder)
    }

    /**
     * Overrides must return a ShareChannelViewHolder whose layout has share_channel_icon and
     * share_channel_label, since the holder reads both into non-null properties.
     */
    open fun createChannelViewHolder(parent: ViewGroup, viewType: Int): ShareChannelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_sideslip_share_channel_item, parent, false)
        return ShareChannelViewHolder(view)
    }

    /**
     * The return type is widened to the base holder, but onBind and on attach cast to
     * ShareChannelViewHolder, so createChannelViewHolder must supply that type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createChannelViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindChannel(holder as ShareChannelViewHolder, position)
    }

    open fun bindChannel(viewHolder: ShareChannelViewHolder, position: Int) {
        // Clicks are wired before dimming and regardless of canLight(), so a dimmed item is still
        // clickable.
        viewHolder.itemView.setOnClickListener {
            if (ClickThrottle.shouldThrottle(it)) return@setOnClickListener
            clickListener.onChannelClicked(channels[position])
        }

        // Unlike the action adapter, alpha here applies to the whole item view: 1 when lit, 0.34
        // otherwise.
        if (channels[position].canLight()) {
            viewHolder.itemView.alpha = 1f
        } else {
            viewHolder.itemView.alpha = 0.34f
        }
    }

    // Icons and titles are set on every attach
    open fun loadChannelIcon(viewHolder: ShareChannelViewHolder) {
        // A -1 (NO_POSITION) or out-of-range position skips the load entirely.
        val position = viewHolder.adapterPosition
        if (position >= 0 && position < itemCount) {
            val channel = channels[position]

            // Channels with the same key() share one entry; recycled holders still get
            // setIconAndTitle.
            if (channelKeys.contains(channel.key())) {
                channel.setIconAndTitle(viewHolder.icon, viewHolder.label, visualMode)
                return
            }
            // The key is recorded on first attach only; the icon and title are still set on every
            // attach.
            channelKeys.add(channel.key())

            channel.setIconAndTitle(viewHolder.icon, viewHolder.label, visualMode)
        }
    }

    /**
     * The count equals channels.size, and loadChannelIcon checks positions against it.
     */
    override fun getItemCount(): Int {
        return channels.size
    }
}
