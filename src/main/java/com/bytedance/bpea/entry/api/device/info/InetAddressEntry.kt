/*
 * Guards reading the textual host address of IPv4 and IPv6 addresses with the cert check, using a
 * separate action key for each address family. Each plain extension passes its Unsafe counterpart
 * to safeCall with an empty-string fallback. The Unsafe form checks the cert and then reads the
 * hostAddress property.
 */
package com.bytedance.bpea.entry.api.device.info

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

import java.net.Inet4Address
import java.net.Inet6Address

class InetAddressEntry {
    companion object {
        const val GET_HOST_ADDRESS_V6 = "deviceInfo_inet6Address_getHostAddress"

        @JvmStatic
        fun Inet6Address.getHostAddress(cert: Cert?): String? {
            return safeCall("") { getHostAddressUnsafe(cert) }
        }

        @JvmStatic
        fun Inet6Address.getHostAddressUnsafe(cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_HOST_ADDRESS_V6)
            // The hostAddress property maps to the member getHostAddress(), not to the cert-taking
            // extension above, and is read only after the check returns.
            return hostAddress
        }

        const val GET_HOST_ADDRESS_V4 = "deviceInfo_inet4Address_getHostAddress"
        @JvmStatic
        fun Inet4Address.getHostAddress(cert: Cert?): String? {
            return safeCall("") { getHostAddressUnsafe(cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun Inet4Address.getHostAddressUnsafe(cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_HOST_ADDRESS_V4)
            return hostAddress
        }
    }
}
