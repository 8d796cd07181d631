/*
 * resumed starts false and changes only through resume and pause; other code can read it but
 * cannot set it.
 */
package com.ss.android.lark.qrcode.ui.ls.scan

import androidx.lifecycle.ViewModel

/**
 * State of the scan page: whether it is in the foreground.
 */
class QRCodeScanViewModel : ViewModel() {
    var resumed: Boolean = false
        private set

    fun resume() {
        resumed = true
    }

    fun pause() {
        resumed = false
    }
}
