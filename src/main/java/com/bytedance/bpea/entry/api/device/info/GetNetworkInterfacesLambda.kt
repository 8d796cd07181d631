/*
 * Holds only a cert, since listing interfaces needs no receiver; invoke calls
 * NetworkInterfaceApi's companion function directly, without a with block.
 */
package com.bytedance.bpea.entry.api.device.info

import com.bytedance.bpea.basics.Cert
import java.net.NetworkInterface
import java.util.Enumeration

internal class GetNetworkInterfacesLambda(
        private val cert: Cert?
) : () -> Enumeration<NetworkInterface>? {
    override fun invoke(): Enumeration<NetworkInterface>? {
        return NetworkInterfaceApi.getNetworkInterfaces(cert)
    }
}
