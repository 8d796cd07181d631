package com.ss.android.ugc.aweme.sharer.panelv2.base

/**
 * The key a [DefaultChannel] holds until a channel sets its own.
 */
enum class DefaultChannelKey : ChannelTag {
    default
}
