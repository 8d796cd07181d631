/*
 * Supplies a channel's priority as an int through one getter.
 */
package com.ss.android.ugc.aweme.sharer.panelv2.base;

import kotlin.Metadata;

@Metadata
public interface ChannelPriority {
    int getPriority();
}
