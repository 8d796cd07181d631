/*
 * Exposes the scan entry's event names and error codes only through getters, with the constants
 * kept private. The error codes are plain integers 1, 2 and 3, and getErrorCode returns the
 * camera-permission code, 1.
 */
package com.bytedance.lifeservice.crm.qrcode_api.api

/**
 * Event names and codes the scan entry reports.
 */
object QrCodeEvents {
    object ScanEvents {
        private const val ENTER_EVENT = "qrcode_scan_enter"
        private const val ERROR_EVENT = "qrcode_scan_error"

        fun getEnterEvent(): String = ENTER_EVENT

        fun getErrorEvent(): String = ERROR_EVENT
    }

    object ErrorCodes {
        /** The scan could not start: the camera permission was refused. */
        private const val NO_CAMERA_PERMISSION = 1
        /** A picked album image held no QR code. */
        private const val NO_RESULT = 2
        /** The user left the album without picking. */
        private const val CANCEL = 3

        fun getErrorCode(): Int = NO_CAMERA_PERMISSION

        fun getNoResultErrorCode(): Int = NO_RESULT

        fun getCancelErrorCode(): Int = CANCEL
    }
}
