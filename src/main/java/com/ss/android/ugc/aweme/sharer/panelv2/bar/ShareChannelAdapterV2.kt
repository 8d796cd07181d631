/*
 * Adapts a list of share channels to a RecyclerView row of icon-and-label items. Holders are
 * inflated in one of three layouts chosen by the mini and micro flags. Each holder is then bound
 * to a channel that draws its own icon and title and decides whether the row is dimmed. Clicks are
 * throttled and passed to the callback. The first time a holder attaches for a given channel key,
 * that channel is handed the icon view to animate, and detaching cancels and resets the animation.
 */
package com.ss.android.ugc.aweme.sharer.panelv2.bar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ug.aweme.sharer.R
import com.ss.android.ugc.aweme.base.ui.RemoteImageView
import com.ss.android.ugc.aweme.setting.TiktokSkinHelper
import com.ss.android.ugc.aweme.sharer.model.VisualMode
import com.ss.android.ugc.aweme.sharer.panelv2.base.DefaultChannel
import com.ss.android.ugc.aweme.sharer.throttle.ClickThrottle

class ShareChannelAdapterV2(private val listener: ChannelBarCallback,
                            private val micro: Boolean,
                            private val hideLabel: Boolean,
                            private val labelColor: Int,
                            private val mini: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction, so a skin change after the adapter exists does not affect later
     * binding.
     */
    private val visualMode = if (TiktokSkinHelper.isNightMode()) VisualMode.night else VisualMode.light

    private var channels: List<DefaultChannel> = listOf()
    /**
     * Keys whose channel has already been given an icon view to animate; setChannels does not
     * clear this set, so each key is handed a view at most once per adapter.
     */
    private val attachedKeys = mutableSetOf<String>()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as ChannelHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        attachChannelAnimation(holder as ChannelHolder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        detachChannelAnimation(holder as ChannelHolder)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): ChannelHolder {
        // When both flags are true, mini takes precedence; otherwise micro selects the micro
        // layout.
        val layoutRes = when {
            mini -> R.layout.layout_share_channel_bar_item_mini
            !micro -> R.layout.layout_share_channel_bar_item
            else -> R.layout.layout_share_channel_bar_item_micro
        }

        val holder = ChannelHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
        if (hideLabel) {
            holder.label.visibility = View.GONE
        }
        // A label color of 0 means "not set", so fall back to the default secondary text color
        holder.label.setTextColor(if (labelColor != 0) labelColor else parent.resources.getColor(R.color.share_text_secondary))
        return holder

    }

    fun bindHolder(holder: ChannelHolder, position: Int) {
        channels[position].setIconAndTitle(holder.icon, holder.label, visualMode)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickThrottle.shouldThrottle(v)) {
                    return
                }
                // Looks up the channel by the position captured at bind time in whatever list is
                // current when the click happens.
                listener.onChannelBound(channels[position])
            }
        })
        if (channels[position].canLight()) {
            holder.itemView.alpha = 1f
        } else {
            // Channels that cannot light are shown at 34% opacity but still receive clicks.
            holder.itemView.alpha = 0.34f
        }
    }

    fun attachChannelAnimation(holder: ChannelHolder) {
        super.onViewAttachedToWindow(holder)
        val pos = holder.adapterPosition
        // adapterPosition is negative when the holder has no current position, and a holder may
        // outlive a shrunk list, so both ends are checked before indexing.
        if (pos < 0 || pos >= itemCount) {
            return
        }
        val channel = channels[pos]
        if (attachedKeys.contains(channel.key())) {
            return
        }
        attachedKeys.add(channel.key())
        channel.setAnimView(holder.icon)
    }

    fun detachChannelAnimation(holder: ChannelHolder) {
        // Clears any running icon animation and scale so a recycled holder starts at normal size.
        holder.icon.animation?.cancel()
        holder.icon.scaleX = 1f
        holder.icon.scaleY = 1f
        super.onViewDetachedFromWindow(holder)
    }

    fun setChannels(channels: List<DefaultChannel>) {
        this.channels = channels
        // Rebinds every row because no diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    class ChannelHolder : RecyclerView.ViewHolder {
        val icon: RemoteImageView
        val label: DmtTextView

        constructor(itemView: View) : super(itemView) {
            icon = itemView.findViewById(R.id.share_channel_icon)
            label = itemView.findViewById(R.id.share_channel_label)
        }
    }
}
