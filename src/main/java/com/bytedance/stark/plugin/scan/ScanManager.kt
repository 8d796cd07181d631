/*
 * Looks up the QR code service through ServiceManager and starts its scan activity. Its callback
 * becomes an onActivityResult-style call, whose request code is always 0. The caller should check
 * resultCode before reading the extra.
 */
package com.bytedance.stark.plugin.scan

import android.app.Activity
import android.content.Intent
import com.bytedance.lifeservice.crm.qrcode_api.ILsQRCodeService
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * Scan entry of the debug tool: opens the app's QR code scanner and hands the text back as the
 * "xdb_result" extra; without a scanner the listener gets RESULT_CANCELED.
 */
object ScanManager {

    interface ActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    fun openScan(activity: Activity, listener: ActivityResultListener) {
        val service = ServiceManager.get().getService(ILsQRCodeService::class.java)
        // With no registered service, the listener hears about it synchronously, before openScan
        // returns.
        if (service == null) {
            listener.onActivityResult(0, Activity.RESULT_CANCELED, null)
            return
        }
        service.startScanActivity(activity, false) { result ->
            if (result == null) {
                listener.onActivityResult(0, Activity.RESULT_CANCELED, null)
            } else {
                // The scanned text travels as a String extra under "xdb_result".
                listener.onActivityResult(0, Activity.RESULT_OK, Intent().putExtra("xdb_result", result))
            }
        }
    }
}
