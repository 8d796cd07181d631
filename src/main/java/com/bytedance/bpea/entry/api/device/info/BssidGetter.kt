/*
 * Captures a WifiInfo and a cert so that the BSSID can be read later through WifiInfoGuard's
 * cert-checked path.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiInfo
import com.bytedance.bpea.basics.Cert

internal class BssidGetter(private val info: WifiInfo, private val cert: Cert) : () -> String? {
    override fun invoke(): String? {
        return WifiInfoGuard.getBSSID(info, cert)
    }
}
