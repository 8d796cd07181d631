/*
 * Fallback ChannelNameProvider for DefaultChannel.labelModel whose getName always returns an empty
 * string.
 */
package com.ss.android.ugc.aweme.sharer.panelv2.base

/**
 * 渠道名称空实现
 */
class DefaultChannelLabelModel : ChannelNameProvider {
    /**
     * 渠道名称
     */
    override fun getName(): String {
        return ""
    }
}
