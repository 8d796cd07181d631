/*
 * Gates the two link bandwidth estimates of NetworkCapabilities. Each extension checks the cert
 * against the "deviceInfo" group under a key of its own, then returns the platform value in kbps
 * as an Int.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.NetworkCapabilities
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class NetworkCapabilitiesApi {
    companion object {

        @JvmStatic
        @Throws(BPEAException::class)
        fun NetworkCapabilities.getLinkDownstreamBandwidthKbps(cert: Cert?): Int {
            EntryCertChecker.instance.checkBPEAEntryCert(
                    cert,
                    arrayOf("deviceInfo"),
                    "deviceInfo_networkCapabilities_getLinkDownstreamBandwidthKbpsUnsafe"
            )
            // Returns the property unchanged, with no unit conversion or validation, so callers
            // see whatever the platform reports.
            return linkDownstreamBandwidthKbps
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun NetworkCapabilities.getLinkUpstreamBandwidthKbps(cert: Cert?): Int {
            EntryCertChecker.instance.checkBPEAEntryCert(
                    cert,
                    arrayOf("deviceInfo"),
                    "deviceInfo_networkCapabilities_getLinkUpstreamBandwidthKbpsUnsafe"
            )
            return linkUpstreamBandwidthKbps
        }

    }
}
