/*
 * Exposes the network_preload flag as a Boolean that is read from ABManager once, on first access,
 * using this class as the key.
 */
package com.ss.android.ugc.aweme.network.experiment

import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey

@ABKey("network_preload")
object NetworkPreloadExperiment {
    /**
     * With PUBLICATION mode, racing threads may each run the provider, but the first stored result
     * is what every reader sees.
     */
    val networkPreloadEnabled by lazy(LazyThreadSafetyMode.PUBLICATION, NetworkPreloadEnabledProvider)

    object NetworkPreloadEnabledProvider : () -> Boolean {
        override fun invoke(): Boolean {
            return ABManager.getInstance()
                .getBooleanValue(NetworkPreloadExperiment::class.java)
        }
    }
}
