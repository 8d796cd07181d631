/*
 * Host-provided scanner: it opens scanning from the activity and reports the scanned text to the
 * listener.
 */
package com.bytedance.ies.stark.framework.service.scan

import android.app.Activity

/**
 * The host's code scanner, registered by the host; it hands the scanned text to the listener.
 */
interface IScanService {
    fun openScan(activity: Activity?, listener: (text: String) -> Unit)
}
