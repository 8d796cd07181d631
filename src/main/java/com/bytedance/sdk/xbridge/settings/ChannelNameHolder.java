/*
 * Stores a channel name string assigned through setName.
 */
package com.bytedance.sdk.xbridge.settings;

import kotlin.Metadata;

@Metadata
public final class ChannelNameHolder {
    private String name;

    public final void setName(String name) {
        this.name = name;
    }
}
