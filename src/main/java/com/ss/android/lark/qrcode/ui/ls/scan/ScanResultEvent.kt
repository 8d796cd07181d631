/*
 * Carries one scan result string from QRCodeScanFragment to its subscribers.
 */
package com.ss.android.lark.qrcode.ui.ls.scan

class ScanResultEvent {

    var result: String = ""
        set(value) {
            field = value
        }

}
