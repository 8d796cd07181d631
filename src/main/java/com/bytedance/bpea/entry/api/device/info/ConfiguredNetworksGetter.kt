/*
 * Defers a cert-checked read of the configured networks. Invoking it passes the captured manager
 * and cert to WifiManagerGuard and returns its list, which may be null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.bytedance.bpea.basics.Cert

internal class ConfiguredNetworksGetter(private val manager: WifiManager, private val cert: Cert) : () -> MutableList<WifiConfiguration>? {
    override fun invoke(): MutableList<WifiConfiguration>? {
        return WifiManagerGuard.getConfiguredNetworks(manager, cert)
    }
}
