/*
 * Captures an interface and a cert; invoke runs NetworkInterfaceApi's cert-checked, hooked
 * hardware address read and returns its bytes or null.
 */
package com.bytedance.bpea.entry.api.device.info

import com.bytedance.bpea.basics.Cert
import java.net.NetworkInterface

internal class GetHardwareAddressLambda(
        private val ni: NetworkInterface,
        private val cert: Cert?
) : () -> ByteArray? {
    override fun invoke(): ByteArray? {
        return with(NetworkInterfaceApi) {
            ni.getHardwareAddress(cert)
        }
    }
}
