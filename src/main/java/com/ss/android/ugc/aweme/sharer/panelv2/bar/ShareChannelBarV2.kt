/*
 * Hosts a horizontal share-channel list whose item style and label color come from XML attributes.
 * It builds a ShareChannelAdapterV2 with itself as the callback and forwards each click to an
 * optional outer listener. It also tracks which channels have appeared on screen, checking the
 * visible range after every global layout and whenever scrolling stops. As a result, each channel
 * key gets onChannelShow only once.
 */
package com.ss.android.ugc.aweme.sharer.panelv2.bar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ss.android.ug.aweme.sharer.R
import com.ss.android.ugc.aweme.sharer.panelv2.base.DefaultChannel

class ShareChannelBarV2(ctx: Context, attributeSet: AttributeSet) : FrameLayout(ctx, attributeSet), ChannelBarCallback {

    private val channelList: RecyclerView
    private var listener: ChannelBarCallback? = null
    private var channels: List<DefaultChannel> = listOf()
    private val layoutManager: LinearLayoutManager
    private val adapter: ShareChannelAdapterV2
    /**
     * Channel keys already reported as shown; this set is never cleared, not even by setChannels.
     */
    private val shownKeys = mutableSetOf<String>()

    init {
        val arr = context.obtainStyledAttributes(attributeSet, R.styleable.ShareChannelBar)
        layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        // Without the attribute, the default is the secondary text color, so the adapter's
        // fallback for 0 applies only when the attribute itself resolves to 0.
        val labelColor = arr.getColor(R.styleable.ShareChannelBar_labelColor, context.resources.getColor(R.color.share_text_secondary))
        val mini = arr.getBoolean(R.styleable.ShareChannelBar_miniItem, false)
        arr.recycle()

        val layoutRes = if (mini) R.layout.layout_share_channel_bar_mini else R.layout.layout_share_channel_bar
        LayoutInflater.from(context).inflate(layoutRes, this, true)
        channelList = findViewById(R.id.channel_list)
        // Micro and hidden-label modes are always off here, and the bar itself is the click
        // callback.
        adapter = ShareChannelAdapterV2(this, false, false, labelColor, mini)
        adapter.setChannels(channels)
        channelList.layoutManager = layoutManager
        channelList.setLayoutManager(channelList.getLayoutManager())
        channelList.adapter = adapter
        // Reports channels that become visible through layout alone, without any scrolling.
        channelList.viewTreeObserver.addOnGlobalLayoutListener { reportVisibleChannels() }
        channelList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Visible channels are also reported when scrolling comes to rest.
                    RecyclerView.SCROLL_STATE_IDLE -> reportVisibleChannels()
                }
            }
        })
    }

    // Notifies each channel the first time it becomes visible in the list
    private fun reportVisibleChannels() {
        if (channels.isEmpty()) {
            return
        }
        val endVisible = layoutManager.findLastVisibleItemPosition()
        val startVisible = layoutManager.findFirstVisibleItemPosition()
        // Either position is -1 when nothing is laid out, so this check skips a list that is not
        // yet populated or measured.
        if (endVisible < 0 || startVisible < 0 || startVisible > endVisible) {
            return
        }
        (startVisible..endVisible).forEach { pos ->
            val channel = channels[pos]
            // Positions index this bar's channel list, which setChannels keeps identical to the
            // adapter's. For a visible range of 2..5, channels 2, 3, 4 and 5 are each reported,
            // and scrolling back over them later reports nothing.
            if (!shownKeys.contains(channel.key())) {
                shownKeys.add(channel.key())
                channel.onChannelShow()
            }
        }
    }

    fun setChannels(channels: List<DefaultChannel>) {
        this.channels = channels
        this.adapter.setChannels(channels)
    }

    fun setListener(listener: ChannelBarCallback) {
        this.listener = listener
    }

    override fun onChannelBound(channel: DefaultChannel) {
        // Clicks are dropped while no listener has been set.
        listener?.onChannelBound(channel)
    }
}
