/*
 * Defers a MAC address read through WifiInfoGuard, which checks the cert and then reads the
 * address through the static hook.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiInfo
import com.bytedance.bpea.basics.Cert

internal class MacAddressGetter(private val info: WifiInfo, private val cert: Cert) : () -> String? {
    override fun invoke(): String? {
        return WifiInfoGuard.getMacAddress(info, cert)
    }
}
