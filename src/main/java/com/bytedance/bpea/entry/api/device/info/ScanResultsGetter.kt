/*
 * Defers a cert-checked read of the latest scan results from the captured WifiManager. Invoking it
 * returns WifiManagerGuard's list, which may be null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import com.bytedance.bpea.basics.Cert

internal class ScanResultsGetter(private val manager: WifiManager, private val cert: Cert) : () -> MutableList<ScanResult>? {
    override fun invoke(): MutableList<ScanResult>? {
        return WifiManagerGuard.getScanResults(manager, cert)
    }
}
