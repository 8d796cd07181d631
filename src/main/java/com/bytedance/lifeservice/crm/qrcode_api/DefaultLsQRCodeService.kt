/*
 * A QR code service that does nothing: both scan starters and both decode overloads return without
 * calling the callback. Only the scan config getter returns a value, the constant "v2".
 */
package com.bytedance.lifeservice.crm.qrcode_api

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import com.bytedance.lifeservice.crm.qrcode_api.api.ResultCallback
import com.bytedance.lifeservice.crm.qrcode_api.model.QRCodeResult

class DefaultLsQRCodeService : ILsQRCodeService {
    /**
     * The callback is never invoked, so a caller waiting on it gets no result.
     */
    override fun startScanActivity(context: Context?, enableNearCode: Bundle?, callback: ResultCallback<String?>) {}

    override fun getQRCodeScanConfig(): String = "v2"

    override fun startScanActivity(
        context: Context?,
        openNearCode: Boolean,
        callback: ResultCallback<String>
    ) {
    }

    override fun decodeQRCode(callback: ResultCallback<QRCodeResult?>, bitmap: Bitmap) {
    }

    override fun decodeQRCode(
        callback: ResultCallback<QRCodeResult?>,
        imagePath: String
    ) {
    }
}
