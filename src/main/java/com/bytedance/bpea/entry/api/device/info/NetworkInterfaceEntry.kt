/*
 * Gates two java.net.NetworkInterface reads behind EntryCertChecker: one interface's hardware
 * address, and the system's enumeration of interfaces. Each read has a pair of functions. A
 * wrapper passes the unsafe call to safeCall with null as its first argument. An unsafe variant,
 * declared to throw BPEAException for Java callers, checks the certificate under its own key and
 * then calls through.
 */
package com.bytedance.bpea.entry.api.device.info

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

import java.net.NetworkInterface
import java.util.Enumeration

class NetworkInterfaceEntry {

    companion object {
        private const val NETWORK_INTERFACE_PERFIX = "deviceInfo_networkInterface_"
        /**
         * Expands to "deviceInfo_networkInterface_getHardwareAddress". GET_NETWORK_INTERFACES is
         * built from the same prefix.
         */
        const val GET_HARD_WARE_ADDRESS = NETWORK_INTERFACE_PERFIX + "getHardwareAddress"
        const val GET_NETWORK_INTERFACES = NETWORK_INTERFACE_PERFIX + "getNetworkInterfaces"

        @Suppress("DEPRECATION")
        @JvmStatic
        fun NetworkInterface.getHardwareAddress(cert: Cert?): ByteArray? =
                safeCall(null) { getHardwareAddressUnsafe(cert) }

        /**
         * Warning: Please make sure you know what you corresponding underlying transmission permission is
         */
        @Throws(BPEAException::class)
        @Suppress("DEPRECATION")
        @JvmStatic
        fun NetworkInterface.getHardwareAddressUnsafe(cert: Cert?): ByteArray? {
            // hardwareAddress is read only after the check returns normally, because a throw here
            // skips the return.
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_HARD_WARE_ADDRESS)
            return hardwareAddress
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun getNetworkInterfaces(cert: Cert?): Enumeration<NetworkInterface>? =
                safeCall(null) { getNetworkInterfacesUnsafe(cert) }

        @Suppress("DEPRECATION")
        @Throws(BPEAException::class)
        @JvmStatic
        fun getNetworkInterfacesUnsafe(cert: Cert?): Enumeration<NetworkInterface>? {
            // Unlike the hardware address pair, this function is not an extension and needs no
            // receiver. After the check it calls the static NetworkInterface.getNetworkInterfaces.
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_INTERFACES)
            return NetworkInterface.getNetworkInterfaces()
        }
    }
}
