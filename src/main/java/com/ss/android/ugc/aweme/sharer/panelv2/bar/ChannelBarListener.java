/*
 * Receives the DefaultChannel that was clicked in a channel bar.
 */
package com.ss.android.ugc.aweme.sharer.panelv2.bar;

import com.ss.android.ugc.aweme.sharer.panelv2.base.DefaultChannel;

import kotlin.Metadata;

@Metadata
public interface ChannelBarListener {
    void onChannelClicked(DefaultChannel defaultChannel);
}
