/*
 * Lists the barcode symbologies the QR code API can name, from CODABAR to UPC_EAN_EXTENSION, with
 * no extra data per constant.
 */
package com.bytedance.lifeservice.crm.qrcode_api.api;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public enum BarcodeFormat {
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    PDF_417,
    QR_CODE,
    UPC_A,
    UPC_E,
    UPC_EAN_EXTENSION;
    
    public static ChangeQuickRedirect changeQuickRedirect;
}
