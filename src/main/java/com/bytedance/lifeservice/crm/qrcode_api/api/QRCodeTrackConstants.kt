/*
 * Holds the event name strings the scan page reports to tracking; renaming one changes the name
 * the reports are counted under.
 */
package com.bytedance.lifeservice.crm.qrcode_api.api

/**
 * Tracking event names of the scan page.
 */
object QRCodeTrackConstants {
    object Events {
        /** The album button of the scan page was tapped. */
        const val ALBUM_CLICK = "qrcode_album_click"

        /** A scan result was asked for; its type says where from. */
        const val SCAN_QR_RESULT = "qrcode_scan_result"
    }
}
