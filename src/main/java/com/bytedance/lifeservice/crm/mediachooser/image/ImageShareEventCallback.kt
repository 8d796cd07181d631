/*
 * Logs every share-SDK event this adapter receives under one tag and keeps no state between calls,
 * so the order in which the SDK fires its callbacks does not matter here. Each override first runs
 * the base adapter's version of the same callback and then writes one info line with all of its
 * arguments. The share-result handler also sorts the result's error code into a labelled log line.
 */
package com.bytedance.lifeservice.crm.mediachooser.image

import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.ug.sdk.share.api.callback.ShareContentCallback
import com.bytedance.ug.sdk.share.api.entity.DialogEventType
import com.bytedance.ug.sdk.share.api.entity.DialogType
import com.bytedance.ug.sdk.share.api.entity.DownloadStatus
import com.bytedance.ug.sdk.share.api.entity.PermissionType
import com.bytedance.ug.sdk.share.api.entity.ShareContent
import com.bytedance.ug.sdk.share.api.entity.ShareResultEvent
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType
import com.bytedance.ug.sdk.share.impl.model.ShareTokenType
import com.bytedance.ug.sdk.share.impl.network.model.GetShareInfoResponse

/**
 * Extends the adapter rather than implementing the interface, so it overrides only the events it
 * logs.
 */
class ImageShareEventCallback : ShareContentCallback.Adapter() {

    companion object {
        private val TAG = "ImageShareEventCallback"
    }

    override fun onPermissionEvent(
        permissionType: PermissionType?,
        shareContent: ShareContent?,
        permission: String?
    ) {
        // The base implementation runs before logging in every override here, so whatever the
        // adapter does by default is kept and logging is purely added on top.
        super.onPermissionEvent(permissionType, shareContent, permission)
        LsLog.info(
            TAG,
            "onPermissionEvent, type: $permissionType, shareContent: $shareContent, permission: $permission"
        )
    }

    override fun onTokenDialogEvent(
        dialogType: DialogType?,
        eventType: DialogEventType?,
        tokenType: ShareTokenType?,
        shareContent: ShareContent?
    ) {
        super.onTokenDialogEvent(dialogType, eventType, tokenType, shareContent)
        LsLog.info(
            TAG,
            "onTokenDialogEvent, dialogType: $dialogType, eventType: $eventType, tokenType: $tokenType, shareContent: $shareContent"
        )
    }

    override fun onDownloadEvent(
        downloadStatus: DownloadStatus?,
        url: String?,
        shareContent: ShareContent?
    ) {
        super.onDownloadEvent(downloadStatus, url, shareContent)
        LsLog.info(
            TAG,
            "onDownloadEvent, status: $downloadStatus, url: $url, shareContent: $shareContent"
        )
    }

    override fun onShareResultEvent(resultEvent: ShareResultEvent?) {
        super.onShareResultEvent(resultEvent)
        // The whole event is logged first, so the label lines below are always preceded by the raw
        // event for context.
        LsLog.info(TAG, "onShareResultEvent, result: $resultEvent")
        // 10000 = success, 10001 = cancelled, 10002 = failed
        when (resultEvent?.errorCode) {
            // When resultEvent is null, the ?. call yields null, which matches none of the numeric
            // branches and falls to else along with any unlisted code. For example, code 10003
            // logs "else".
            10002 -> {
                LsLog.info(TAG, "onShareResultEvent, SHARE_FAILED")
            }

            10001 -> {
                LsLog.info(TAG, "onShareResultEvent, SHARE_CANCEL")
            }

            10000 -> {
                LsLog.info(TAG, "onShareResultEvent, SHARE_SUCCESS")
            }

            else -> {
                LsLog.info(TAG, "onShareResultEvent, else")
            }
        }
    }

    override fun onWillLaunchThirdAppEvent(channelType: ShareChannelType?) {
        super.onWillLaunchThirdAppEvent(channelType)
        LsLog.info(TAG, "onWillLaunchThirdAppEvent, channelType: $channelType")
    }

    override fun onGetShareInfoSuccess(shareInfoResponse: GetShareInfoResponse?) {
        super.onGetShareInfoSuccess(shareInfoResponse)
        LsLog.info(TAG, "onGetShareInfoSuccess, shareInfoResponse: $shareInfoResponse")
    }

    /**
     * The numeric errorCode is written under the label "status" in the log line.
     */
    override fun onGetShareInfoFailed(errorCode: Int, errorMsg: String?) {
        super.onGetShareInfoFailed(errorCode, errorMsg)
        LsLog.info(TAG, "onGetShareInfoFailed, status: $errorCode, errorMsg: $errorMsg")
    }

}
