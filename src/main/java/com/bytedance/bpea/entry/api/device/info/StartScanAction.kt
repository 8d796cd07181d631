/*
 * Defers a cert-checked scan request. Invoking it returns the Boolean that WifiManagerGuard gets
 * back from startScan.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiManager
import com.bytedance.bpea.basics.Cert

internal class StartScanAction(private val manager: WifiManager, private val cert: Cert) : () -> Boolean {
    override fun invoke(): Boolean {
        return WifiManagerGuard.startScan(manager, cert)
    }
}
