/*
 * Supplies a channel's name as a String through one getter.
 */
package com.ss.android.ugc.aweme.sharer.panelv2.base;

import kotlin.Metadata;

@Metadata
public interface ChannelNameProvider {
    String getName();
}
