/*
 * Defers a cert-checked read of the current connection info. It returns whatever WifiManagerGuard
 * yields, including null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.bytedance.bpea.basics.Cert

internal class ConnectionInfoGetter(private val manager: WifiManager, private val cert: Cert) : () -> WifiInfo? {
    override fun invoke(): WifiInfo? {
        return WifiManagerGuard.getConnectionInfo(manager, cert)
    }
}
