/*
 * Gates MAC address reads and interface listing behind EntryCertChecker. Listing returns the
 * platform enumeration directly after the check. The hardware address read goes through a static
 * hook that can answer in place of the real call, calling preInvoke before and postInvoke after so
 * both sides are reported.
 */
package com.bytedance.bpea.entry.api.device.info

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker
import com.bytedance.helios.statichook.api.HookBuilder
import com.bytedance.helios.statichook.api.HookConfig
import java.net.NetworkInterface
import java.util.Enumeration

class NetworkInterfaceApi {
    companion object {

        @JvmStatic
        @Throws(BPEAException::class)
        fun NetworkInterface.getHardwareAddress(cert: Cert?): ByteArray? {
            EntryCertChecker.instance.checkBPEAEntryCert(
                    cert,
                    arrayOf("deviceInfo"),
                    "deviceInfo_networkInterface_getHardwareAddress"
            )
            // The check must come first: if it throws, neither the hook nor the real read is
            // reached.
            return hardwareAddressOf(this)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getNetworkInterfaces(cert: Cert?): Enumeration<NetworkInterface>? {
            EntryCertChecker.instance.checkBPEAEntryCert(
                    cert,
                    arrayOf("deviceInfo"),
                    "deviceInfo_networkInterface_getNetworkInterfaces"
            )
            return NetworkInterface.getNetworkInterfaces()
        }

        // Routes the read through the static hook, which may supply the result instead of the real call.
        private fun hardwareAddressOf(ni: NetworkInterface): ByteArray? {
            val hookBuilder = HookBuilder()
            val args = arrayOf<Any>()
            // The JVM descriptor "()[B" means a no-argument method returning byte[], which matches
            // the empty args array and the getHardwareAddress target.
            val config = HookConfig(
                    false,
                    "()[B"
            )
            val hookResult = hookBuilder.preInvoke(
                    101701,
                    "java/net/NetworkInterface",
                    "getHardwareAddress",
                    ni,
                    args,
                    "byte[]",
                    config
            )
            // If intercepted, the real getter is skipped: postInvoke receives null and false, and
            // the hook's value is returned. That value must be a ByteArray or null, or the cast
            // throws.
            return if (hookResult.isIntercepted()) {
                hookBuilder.postInvoke(
                        101701,
                        "java/net/NetworkInterface",
                        "getHardwareAddress",
                        ni,
                        args,
                        null,
                        config,
                        false
                )
                hookResult.returnValue as ByteArray?
            } else {
                // Otherwise the real address is read, reported to postInvoke with true, and
                // returned unchanged.
                val origin = ni.hardwareAddress
                hookBuilder.postInvoke(
                        101701,
                        "java/net/NetworkInterface",
                        "getHardwareAddress",
                        ni,
                        args,
                        origin,
                        config,
                        true
                )
                origin
            }
        }

    }
}
