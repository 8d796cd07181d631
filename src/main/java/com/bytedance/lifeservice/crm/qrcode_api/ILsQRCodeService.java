/*
 * Contract for QR code features: it returns the scan config string, opens a scan screen configured
 * by either a boolean or a Bundle, and decodes a QR code from either a Bitmap or a String. Results
 * come back through ResultCallback rather than as return values: a String for scans and a
 * QRCodeResult for decoding.
 */
package com.bytedance.lifeservice.crm.qrcode_api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.bytedance.lifeservice.crm.qrcode_api.api.ResultCallback;
import com.bytedance.lifeservice.crm.qrcode_api.model.QRCodeResult;

import kotlin.Metadata;

@Metadata
public interface ILsQRCodeService {
    String getQRCodeScanConfig();

    void startScanActivity(Context context, boolean z, ResultCallback<String> resultCallback);

    void startScanActivity(Context context, Bundle bundle, ResultCallback<String> resultCallback);

    void decodeQRCode(ResultCallback<QRCodeResult> resultCallback, Bitmap bitmap);

    void decodeQRCode(ResultCallback<QRCodeResult> resultCallback, String str);
}
