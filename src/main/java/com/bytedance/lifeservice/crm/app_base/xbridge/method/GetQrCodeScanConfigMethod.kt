/*
 * Bridge handler that tells the page whether QR code scanning should roll back, based on a
 * settings value.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.news.common.settings.SettingsManager

class GetQrCodeScanConfigMethod : QrcodeScanRollbackMethod() {

    override fun handle(
        params: Params,
        callback: CompletionBlock<Result2>,
        type: XBridgePlatformType
    ) {
        // The work is posted to the main thread, so the callback fires asynchronously after handle
        // returns.
        LsThreadPool.postMain {
            val result = XBridgeUtils.createModel(Result2::class.java)
            // Only the exact string "v1" makes shouldRollback true. Any other value, including a
            // different case, gives false.
            result.shouldRollback = SettingsManager.obtain(LsQRCodeSetting::class.java)
                .getQRCodeScanConfig() == "v1"
            result.code = 1
            callback.onSuccess(result)
        }
    }

}
