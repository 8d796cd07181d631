/*
 * Fallback ChannelPriority for DefaultChannel.iconModel whose getPriority always returns 0.
 */
package com.ss.android.ugc.aweme.sharer.panelv2.base

/**
 * 渠道图标空实现
 */
class DefaultChannelIconModel : ChannelPriority {
    /**
     * 图标
     */
    override fun getPriority(): Int {
        return 0
    }
}
