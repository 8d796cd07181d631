/*
 * Turns panel interactions into a successful ShareResult on the block. a(isDismiss) always reports
 * -2, and a(item) reports the code ShareChannelMapper gives for the item's type.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.share

import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.xbridge.method.share.ShareMethodBase.ShareResult
import com.bytedance.ug.sdk.share.api.a.h
import com.bytedance.ug.sdk.share.api.panel.IPanelItem
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType

 class SharePanelCallback(private val block: CompletionBlock<ShareResult>): h.a_2() {
    override fun a(isDismiss: Boolean) {
        val result = XBridgeUtils.createModel(ShareResult::class.java).apply {
            resultType = -2
        }
        block.onSuccess(result, "click cancel or blank space")
    }

    override fun a(item: IPanelItem?) {
        super.a(item)
        val result = XBridgeUtils.createModel(ShareResult::class.java).apply {
            // An item that is null, or whose itemType is not a ShareChannelType, maps to null and
            // so to -1; a FEISHU item gives 0.
            val name = item?.itemType as? ShareChannelType
            resultType = ShareChannelMapper.toResultCode(name)
        }
        block.onSuccess(result, "click button")
    }
}
