/*
 * Gates the link's downstream and upstream bandwidth, in Kbps, behind the cert check, with one
 * action key per direction built from the private PREFIX. The Unsafe extension checks the cert and
 * then reads the matching NetworkCapabilities property. The plain extension gives that call and a
 * fallback of -1 to safeCall, and widens the result from Int to Int?.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.NetworkCapabilities

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class NetworkCapabilitiesEntry {
    companion object {
        private const val PREFIX = "deviceInfo_networkCapabilities_"

        const val GET_LINK_DOWNSTREAM_BAND_WIDTH_KBPS =
            "${PREFIX}getLinkDownstreamBandwidthKbpsUnsafe"

        @JvmStatic
        fun NetworkCapabilities.getLinkDownstreamBandwidthKbps(cert: Cert?): Int? {
            // The -1 fallback differs from the 0 and empty-string fallbacks used by the other
            // wrappers in this package.
            return safeCall(-1) { getLinkDownstreamBandwidthKbpsUnsafe(cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun NetworkCapabilities.getLinkDownstreamBandwidthKbpsUnsafe(cert: Cert?): Int {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_LINK_DOWNSTREAM_BAND_WIDTH_KBPS)
            // Property read of the member getLinkDownstreamBandwidthKbps(), taken only once the
            // check has returned.
            return linkDownstreamBandwidthKbps
        }

        const val GET_LINK_UPSTREAM_BAND_WIDTH_KBPS =
            "${PREFIX}getLinkUpstreamBandwidthKbpsUnsafe"

        @JvmStatic
        fun NetworkCapabilities.getLinkUpstreamBandwidthKbps(cert: Cert?): Int? {
            return safeCall(-1) { getLinkUpstreamBandwidthKbpsUnsafe(cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun NetworkCapabilities.getLinkUpstreamBandwidthKbpsUnsafe(cert: Cert?): Int {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_LINK_UPSTREAM_BAND_WIDTH_KBPS)
            // Same order as the downstream read: check under GET_LINK_UPSTREAM_BAND_WIDTH_KBPS,
            // then the member property.
            return linkUpstreamBandwidthKbps
        }
    }
}
