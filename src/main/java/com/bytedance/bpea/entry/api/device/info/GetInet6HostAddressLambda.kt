/*
 * Performs the same deferred host address read as the IPv4 variant, but for an Inet6Address, under
 * InetAddressApi's separately keyed check.
 */
package com.bytedance.bpea.entry.api.device.info

import com.bytedance.bpea.basics.Cert
import java.net.Inet6Address

internal class GetInet6HostAddressLambda(
        private val address: Inet6Address,
        private val cert: Cert?
) : () -> String? {
    override fun invoke(): String? {
        return with(InetAddressApi) {
            address.getHostAddress(cert)
        }
    }
}
