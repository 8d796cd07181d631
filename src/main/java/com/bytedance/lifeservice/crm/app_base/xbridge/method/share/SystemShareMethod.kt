/*
 * Handles the share bridge call by passing the file URL and type to ShareHelper with the topmost
 * activity. It fails at once when that activity is absent or finishing.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.share

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.lifeservice.crm.mediachooser.utils.ShareHelper
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2

class SystemShareMethod: SystemShareMethodBase() {

    companion object {
        /**
         * Shared as the log tag by SystemShareCallback.
         */
        const val TAG = "SystemShareMethod"
    }

    override fun handle(params: SystemShareParams,
                        callback: CompletionBlock<SystemShareResult>,
                        type: XBridgePlatformType) {
        val activity = ActivityStack2.getTopActivity()
        // Both a null activity and a finishing one fail with the same message, "activity is null".
        if (activity == null || activity.isFinishing) {
            callback.onFailure(0, "activity is null")
            return
        }
        val fileUrl = params.fileUrl
        val fileType = params.fileType
        // Success or failure is reported later by SystemShareCallback, not by handle.
        ShareHelper.shareMedia(fileUrl, fileType, activity, SystemShareCallback(callback))
    }
}
