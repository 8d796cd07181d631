/*
 * Captures NetworkCapabilities and a cert; invoke returns the downstream link bandwidth in kbps
 * once NetworkCapabilitiesApi's cert check for that read has passed.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.NetworkCapabilities
import com.bytedance.bpea.basics.Cert

internal class GetLinkDownstreamBandwidthKbpsLambda(
        private val capabilities: NetworkCapabilities,
        private val cert: Cert?
) : () -> Int {
    override fun invoke(): Int {
        return with(NetworkCapabilitiesApi) {
            capabilities.getLinkDownstreamBandwidthKbps(cert)
        }
    }
}
