/*
 * Wraps the host address getters of Inet4Address and Inet6Address. Each read first passes
 * EntryCertChecker with the "deviceInfo" group and a key naming the address family, then returns
 * the platform's textual address.
 */
package com.bytedance.bpea.entry.api.device.info

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker
import java.net.Inet4Address
import java.net.Inet6Address

class InetAddressApi {
    companion object {

        @JvmStatic
        @Throws(BPEAException::class)
        fun Inet4Address.getHostAddress(cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(
                    cert,
                    arrayOf("deviceInfo"),
                    "deviceInfo_inet4Address_getHostAddress"
            )
            return hostAddress
        }

        /**
         * Runs the same check as the IPv4 variant under its own key, so each address family is
         * gated separately.
         */
        @JvmStatic
        fun Inet6Address.getHostAddress(cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(
                    cert,
                    arrayOf("deviceInfo"),
                    "deviceInfo_inet6Address_getHostAddress"
            )
            return hostAddress
        }

    }
}
