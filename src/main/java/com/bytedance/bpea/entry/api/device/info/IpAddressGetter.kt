/*
 * Defers a cert-checked IP address read from the captured WifiInfo and returns WifiInfoGuard's raw
 * Int.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiInfo
import com.bytedance.bpea.basics.Cert

internal class IpAddressGetter(private val info: WifiInfo, private val cert: Cert) : () -> Int {
    override fun invoke(): Int {
        return WifiInfoGuard.getIpAddress(info, cert)
    }
}
