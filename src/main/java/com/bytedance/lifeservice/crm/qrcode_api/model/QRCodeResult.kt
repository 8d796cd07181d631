package com.bytedance.lifeservice.crm.qrcode_api.model

import com.bytedance.lifeservice.crm.qrcode_api.api.BarcodeFormat

/**
 * A decoded code: its text and the format it was read as.
 */
class QRCodeResult(val text: String, val format: BarcodeFormat)
