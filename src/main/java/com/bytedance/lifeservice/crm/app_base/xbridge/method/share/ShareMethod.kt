/*
 * Handles the "share" bridge call by building ShareContent from the request and opening a share
 * panel on the top activity. Panel callbacks report the user's choice to the block.
 * SharePanelItemsProvider receives this instance and fills the panel from the request's platform
 * list or from platforms.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.share

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.lifeservice.crm.app_base.xbridge.method.share.ShareMethodBase.ShareParams
import com.bytedance.lifeservice.crm.app_base.xbridge.method.share.ShareMethodBase.ShareResult
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.ug.sdk.share.api.entity.ShareContent
import com.bytedance.ug.sdk.share.ShareSdk
import com.bytedance.ug.sdk.share.api.panel.content.PanelContent2 as PanelContent

class ShareMethod : ShareMethodBase() {

    override fun handle(model: ShareParams, block: CompletionBlock<ShareResult>, type: XBridgePlatformType) {
        handleShare(model, block, type)
    }

    /**
     * Default channel names used by SharePanelItemsProvider when the request gives no platform; it
     * is internal so that class can read it.
     */
    internal val platforms: List<String> = listOf("feishu")

    fun handleShare(param: ShareParams, block: CompletionBlock<ShareResult>, type: XBridgePlatformType) {
        val activity = ActivityStack2.getTopActivity()
        // shareType arrives as a bridge Number and is narrowed to Int before
        // ShareContentTypeMapper maps it.
        val shareType = ShareContentTypeMapper.INSTANCE.toShareContentType(
            param.shareType.toInt()
        )
        val imagePath = param.imageUrl
        val link = param.url
        val content = param.desc
        val title = param.title
        if (shareType == null) {
            block.onFailure(0, "shareType is not support")
        }
        val shareContent = ShareContent.Builder().apply {
            setShareContentType(shareType)
            // JsbShareResultHandler and SharePanelCallback both hold this same block.
            setEventCallback(JsbShareResultHandler(block))
            setImageUrl(imagePath)
            setTargetUrl(link)
            setTitle(title)
            setText(content)
        }.build()
        val panelContent = PanelContent.PanelContentBuilder(activity).apply {
            setPanelId("401658_image_text_1")
            setShareContent(shareContent)
            setPanelCallback(SharePanelCallback(block))
            setPanelItemsCallback(SharePanelItemsProvider(param, this@ShareMethod))
        }.build()
        ShareSdk.showPanel(panelContent)
    }
}
