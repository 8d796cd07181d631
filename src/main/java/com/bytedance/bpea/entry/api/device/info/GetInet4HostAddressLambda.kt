/*
 * Captures an IPv4 address and a cert; invoke returns the host address string through
 * InetAddressApi, which checks the cert before reading it.
 */
package com.bytedance.bpea.entry.api.device.info

import com.bytedance.bpea.basics.Cert
import java.net.Inet4Address

internal class GetInet4HostAddressLambda(
        private val address: Inet4Address,
        private val cert: Cert?
) : () -> String? {
    override fun invoke(): String? {
        return with(InetAddressApi) {
            address.getHostAddress(cert)
        }
    }
}
