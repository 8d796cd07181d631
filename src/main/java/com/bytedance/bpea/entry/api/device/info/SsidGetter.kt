/*
 * Defers a cert-checked SSID read from the captured WifiInfo and returns WifiInfoGuard's result
 * unchanged.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiInfo
import com.bytedance.bpea.basics.Cert

internal class SsidGetter(private val info: WifiInfo, private val cert: Cert) : () -> String? {
    override fun invoke(): String? {
        return WifiInfoGuard.getSSID(info, cert)
    }
}
