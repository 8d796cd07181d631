/*
 * Replaces the panel's item rows with a single row built from the requested channel names, falling
 * back to ShareMethod.platforms when none are given; the two ShareContent overrides do nothing.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.share

import com.bytedance.lifeservice.crm.app_base.xbridge.method.share.ShareMethodBase.ShareParams
import com.bytedance.ug.sdk.share.api.entity.ShareContent
import com.bytedance.ug.sdk.share.api.panel.IPanelItem
import com.bytedance.ug.sdk.share.impl.model.ShareChannelItem
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel

class SharePanelItemsProvider(
    private val params: ShareParams,
    private val share: ShareMethod
): com.bytedance.ug.sdk.share.api.a.i {
    override fun a(panel: ISharePanel?, items: MutableList<MutableList<IPanelItem>>?) {
        // Clearing first drops whatever rows were passed in, so only names that map to a
        // ShareChannelType appear. If no name maps, the one added row is empty.
        items?.clear()
        val uiItems = mutableListOf<IPanelItem>()
        val platforms = params.platform?.split("|") ?: share.platforms
        for (platform in platforms) {
            val type = ShareChannelMapper.toChannelType(platform) ?: continue
            uiItems.add(ShareChannelItem(type))
        }
        items?.add(uiItems)
    }

    override fun a(shareContent: ShareContent?) {

    }

    override fun b(shareContent: ShareContent?) {

    }
}
