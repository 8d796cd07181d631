package com.bytedance.lifeservice.crm.app_base.xbridge.method.share

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.lifeservice.crm.app_base.xbridge.method.share.ShareMethodBase.ShareParams
import com.bytedance.lifeservice.crm.app_base.xbridge.method.share.ShareMethodBase.ShareResult
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.ug.sdk.share.api.entity.ShareContent
import com.bytedance.ug.sdk.share.api.panel.PanelContent

class ShareMethod : ShareMethodBase() {

    override fun handle(model: ShareParams, block: CompletionBlock<ShareResult>, type: XBridgePlatformType) {
        handleShare(model, block, type)
    }

    /**
     * Default channels when the caller passes no platform.
     */
    internal val platforms: List<String> = listOf("feishu")

    fun handleShare(param: ShareParams, block: CompletionBlock<ShareResult>, type: XBridgePlatformType) {
        val activity = ActivityStack2.getTopActivity()
        val shareType = ShareContentTypeMapper.toShareContentType(
            param.shareType.toInt()
        )
        val imagePath = param.imageUrl
        val link = param.url
        val content = param.desc
        val title = param.title
        // onFailure does not return here; the share below still runs with a null type.
        if (shareType == null) {
            block.onFailure(0, "shareType is not support")
        }
        // The result handler gets the same block as the panel callback, so both may answer the
        // caller.
        val shareContent = ShareContent.a_2().apply {
            a(shareType)
            a(JsbShareResultHandler(block))
            d(imagePath)
            b(link)
            a(title)
            c(content)
        }.a()
        val panelContent = PanelContent.a_2(activity).apply {
            a("401658_image_text_1")
            a(shareContent)
            a(SharePanelCallback(block))
            // Items are rebuilt from params, with this method's default list as the fallback.
            a(SharePanelItemsProvider(param, this@ShareMethod))
        }.a()
        com.bytedance.ug.sdk.share.a_2.a(panelContent)
    }
}
