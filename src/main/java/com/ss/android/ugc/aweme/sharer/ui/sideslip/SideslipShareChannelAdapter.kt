/*
 * Lists ShareIconBinder channels in a RecyclerView, one row per channel, using the same item
 * layout. onCreateViewHolder and onBindViewHolder delegate to the open createChannelViewHolder and
 * bindChannel. An override of creation must still return a ShareChannelViewHolder, because
 * onBindViewHolder casts to it. Each channel sets its own icon and its description becomes the
 * label; a click that is not throttled reports the channel to SheetBarCallback.onShareTargetBound.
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
import com.ss.android.ugc.aweme.sharer.ShareIconBinder
import com.ss.android.ugc.aweme.sharer.throttle.ClickThrottle
import com.ss.android.ugc.aweme.sharer.ui.bar.SheetBarCallback

/**
 * Shows ShareIconBinder channels. Subclasses may override holder creation and binding.
 */
internal open class SideslipShareChannelAdapter(
    private val channels: List<ShareIconBinder>,
    private val clickListener: SheetBarCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Passed to each PatchProxy.proxy call here, including the one in the row click listener.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36163)
        if (result.isSupported) {
            return result.result as Int
        }
        // One row per channel, so an empty list shows no rows.
        return channels.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createChannelViewHolder(parent, viewType)
    }

    open fun createChannelViewHolder(parent: ViewGroup, viewType: Int): ShareChannelViewHolder {
        val result = PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 36164)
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
        // The cast holds only while createChannelViewHolder, or any override of it, returns a
        // ShareChannelViewHolder.
        bindChannel(holder as ShareChannelViewHolder, position)
    }

    open fun bindChannel(holder: ShareChannelViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 36162).isSupported) {
            return
        }
        // The binder sets the icon on the view itself.
        channels[position].setIconRes(holder.icon)
        holder.label.setText(channels[position].description)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 36160).isSupported) {
                    return
                }
                if (ClickThrottle.shouldThrottle(v)) {
                    return
                }
                // The channel is read from the list when the click happens, using the position
                // kept from bind time.
                clickListener.onShareTargetBound(channels[position])
            }
        })

        // Dimming applies to the whole row, and its amount comes from the channel's weight; for
        // example, a weight of 0.5 shows a disabled row at half opacity.
        if (!channels[position].isEnabled()) {
            holder.itemView.alpha = channels[position].weight
        } else {

            // Reset to fully opaque because holders are recycled; without it, a row bound after a
            // disabled one would stay dimmed.
            holder.itemView.alpha = 1.0f
        }
    }

    class ShareChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are found once per holder, when it is created.
         */
        val icon: RemoteImageView
        val label: DmtTextView

        init {
            icon = itemView.findViewById(R.id.share_channel_icon)
            label = itemView.findViewById(R.id.share_channel_label)
        }
    }
}
