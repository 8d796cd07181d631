/*
 * Shares one URL or text through the share SDK's system channel by building ShareContent and
 * showing its panel directly. The type string is matched against ShareContentType type names to
 * choose both the content type and the builder field that receives shareUrl, and buildSharePanel
 * then wraps the content in an untitled panel. Nothing is shown when the activity is null or
 * finishing.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils

import android.app.Activity
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.ug.sdk.share.ShareSdk
import com.bytedance.ug.sdk.share.api.callback.ShareContentCallback
import com.bytedance.ug.sdk.share.api.entity.ShareContent
import com.bytedance.ug.sdk.share.api.entity.ShareContentType
import com.bytedance.ug.sdk.share.api.entity.ShareStrategy
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType
import com.bytedance.ug.sdk.share.api.panel.content.PanelContent2

object ShareHelper {

    fun shareMedia(shareUrl: String, type: String?, weMediaActivity: Activity?, shareContentCallback: ShareContentCallback.Adapter?) {
        // Checked first, so no panel is built for an activity that is gone or closing.
        if (weMediaActivity == null || weMediaActivity.isFinishing) {
            LsLog.info("ShareUtils", "shareImage, activity is null or finishing")
            return
        }
        val builder = ShareContent.Builder()
            .setChannelType(ShareChannelType.SYSTEM)
            .setShareStrategy(ShareStrategy.SHARE_WITH_COMPONENT)
        // Content type and system share type are always set to the same value; the branches differ
        // in which field holds shareUrl.
        when (type) {
            ShareContentType.H5.typeName -> {
                builder.setShareContentType(ShareContentType.H5)
                builder.setSystemShareType(ShareContentType.H5)
                builder.setTargetUrl(shareUrl)
            }
            ShareContentType.TEXT.typeName -> {
                builder.setShareContentType(ShareContentType.TEXT)
                builder.setSystemShareType(ShareContentType.TEXT)
                // For TEXT, shareUrl itself is the shared text.
                builder.setText(shareUrl)
            }
            ShareContentType.IMAGE.typeName -> {
                builder.setShareContentType(ShareContentType.IMAGE)
                builder.setSystemShareType(ShareContentType.IMAGE)
                builder.setImageUrl(shareUrl)
            }
            ShareContentType.TEXT_IMAGE.typeName -> {
                builder.setShareContentType(ShareContentType.TEXT_IMAGE)
                builder.setSystemShareType(ShareContentType.TEXT_IMAGE)
                builder.setImageUrl(shareUrl)
            }
            ShareContentType.VIDEO.typeName -> {
                builder.setShareContentType(ShareContentType.VIDEO)
                builder.setSystemShareType(ShareContentType.VIDEO)
                builder.setVideoUrl(shareUrl)
            }
            ShareContentType.FILE.typeName -> {
                builder.setShareContentType(ShareContentType.FILE)
                builder.setSystemShareType(ShareContentType.FILE)
                builder.setFileUrl(shareUrl)
                // Example: shareUrl "docs/report.pdf" gives "file_<millis>_report.pdf"; split
                // always returns at least one element, and a trailing slash leaves an empty last
                // segment, giving "file_<millis>_".
                builder.setFileName("file_${System.currentTimeMillis()}_" + shareUrl.split("/").lastOrNull())
            }
            // MINI_APP, SUPER_GROUP and ALL set only the type; shareUrl is not stored in the
            // builder.
            ShareContentType.MINI_APP.typeName -> {
                builder.setShareContentType(ShareContentType.MINI_APP)
                builder.setSystemShareType(ShareContentType.MINI_APP)
            }
            ShareContentType.AUDIO.typeName -> {
                builder.setShareContentType(ShareContentType.AUDIO)
                builder.setSystemShareType(ShareContentType.AUDIO)
                builder.setAudioUrl(shareUrl)
            }
            ShareContentType.SUPER_GROUP.typeName -> {
                builder.setShareContentType(ShareContentType.SUPER_GROUP)
                builder.setSystemShareType(ShareContentType.SUPER_GROUP)
            }
            ShareContentType.ALL.typeName -> {
                builder.setShareContentType(ShareContentType.ALL)
                builder.setSystemShareType(ShareContentType.ALL)
            }
            else -> { // default type set as image
                // A null type also lands here, so shareUrl is treated as an image URL.
                builder.setShareContentType(ShareContentType.IMAGE)
                builder.setSystemShareType(ShareContentType.IMAGE)
                builder.setImageUrl(shareUrl)
            }
        }

        // The nullable callback is passed through unchanged.
        builder.setEventCallback(shareContentCallback)

        val shareContent = builder.build()
        val shareContext = buildSharePanel(weMediaActivity, shareContent)
        LsLog.info("ShareUtils", "setupSystemShare")
        ShareSdk.showPanel(shareContext)
    }

    private fun buildSharePanel(activity: Activity, shareContent: ShareContent): PanelContent2 {
        LsLog.info("ShareUtils", "getExposedPanelContent")
        // Builds the panel around the prepared content with an empty title and direct display
        // enabled.
        return PanelContent2.PanelContentBuilder(activity)
            .setTitle("")
            .setShareContent(shareContent)
            .setShowDirectly(true)
            .build()
    }

}
