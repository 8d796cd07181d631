/*
 * Receives each DefaultChannel as a channel bar binds that channel.
 */
package com.ss.android.ugc.aweme.sharer.panelv2.bar;

import com.ss.android.ugc.aweme.sharer.panelv2.base.DefaultChannel;

import kotlin.Metadata;

@Metadata
public interface ChannelBarCallback {
    void onChannelBound(DefaultChannel defaultChannel);
}
