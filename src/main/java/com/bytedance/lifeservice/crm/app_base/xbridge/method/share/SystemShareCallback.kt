/*
 * Adapts share SDK events into the single completion of one bridge call. Every override first
 * calls the adapter's own handler and then logs under the share method's tag. Only
 * onShareResultEvent completes the wrapped callback. It maps the result's error code to success or
 * to a failure with code 0, and the other events only log.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.share

import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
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
 * The completion block is owned by one share request, so each call to the method creates a new
 * instance.
 */
class SystemShareCallback(private val callback: CompletionBlock<SystemShareMethodBase.SystemShareResult>) : ShareContentCallback.Adapter() {
    /**
     * Logs only and does not complete the callback.
     */
    override fun onWillLaunchThirdAppEvent(type: ShareChannelType?) {
        super.onWillLaunchThirdAppEvent(type)
        LsLog.info(SystemShareMethod.TAG, "onWillLaunchThirdAppEvent, channelType: $type")
    }

    override fun onShareResultEvent(result: ShareResultEvent?) {
        super.onShareResultEvent(result)
        LsLog.info(SystemShareMethod.TAG, "onShareResultEvent, result: $result")

        // A null result falls to the else branch and fails with an empty message.
        when (result?.errorCode) {
            10000 -> {
                //分享成功
                LsLog.info(SystemShareMethod.TAG, "onShareResultEvent, SHARE_SUCCESS")
                // Only code 10000 reports success.
                callback.onSuccess(XBridgeUtils.createModel(SystemShareMethodBase.SystemShareResult::class.java))
            }
            10001 -> {
                //分享取消
                LsLog.info(SystemShareMethod.TAG, "onShareResultEvent, SHARE_CANCEL")
                // A cancel is reported as a failure with the fixed message "SHARE_CANCEL".
                callback.onFailure(0, "SHARE_CANCEL")
            }
            else -> {
                //分享失败
                LsLog.info(SystemShareMethod.TAG, "onShareResultEvent, SHARE_FAILED, reason: ${result?.errorMsg}")
                // Any other code fails with the SDK's errorMsg, or with "" when it is null.
                callback.onFailure(0, result?.errorMsg ?: "")
            }
        }
    }

    /**
     * Logging only, because completion waits for onShareResultEvent.
     */
    override fun onGetShareInfoSuccess(response: GetShareInfoResponse?) {
        super.onGetShareInfoSuccess(response)
        LsLog.info(SystemShareMethod.TAG, "onGetShareInfoSuccess, shareInfoResponse: $response")
    }

    /**
     * Even a failed share-info fetch does not complete the callback here, so the bridge call stays
     * open until a result event arrives.
     */
    override fun onGetShareInfoFailed(status: Int, errorMsg: String?) {
        super.onGetShareInfoFailed(status, errorMsg)
        LsLog.info(SystemShareMethod.TAG, "onGetShareInfoFailed, status: $status, errorMsg: $errorMsg")
    }

    /**
     * The three type arguments are logged as the dialog type, the event type and the token type,
     * in that order.
     */
    override fun onTokenDialogEvent(type: DialogType?, type1: DialogEventType?, type2: ShareTokenType?, content: ShareContent?) {
        super.onTokenDialogEvent(type, type1, type2, content)
        LsLog.info(SystemShareMethod.TAG, "onTokenDialogEvent, dialogType: $type, eventType: $type1, tokenType: $type2, shareContent: $content")
    }

    /**
     * Logs the download status, the URL and the content without acting on them.
     */
    override fun onDownloadEvent(status: DownloadStatus?, url: String?, content: ShareContent?) {
        super.onDownloadEvent(status, url, content)
        LsLog.info(SystemShareMethod.TAG, "onDownloadEvent, status: $status, url: $url, shareContent: $content")
    }

    /**
     * Logs the permission event only.
     */
    override fun onPermissionEvent(type: PermissionType?, content: ShareContent?, permission: String?) {
        super.onPermissionEvent(type, content, permission)
        LsLog.info(SystemShareMethod.TAG, "onPermissionEvent, type: $type, shareContent: $content, permission: $permission")
    }
}
