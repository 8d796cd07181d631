/*
 * Exposes the no_network_opt flag, read lazily once from the ab_repo_cold_boot Keva repository,
 * with false as the given default.
 */
package com.ss.android.ugc.aweme.network.experiment

import com.bytedance.ies.abmock.annotations.ABKey
import com.bytedance.keva.Keva

@ABKey("no_network_opt")
object NoNetworkOptExperiment {
    // 通过冷启动阶段缓存的配置
    val noNetworkOptEnabled by lazy(NoNetworkOptEnabledProvider)

    object NoNetworkOptEnabledProvider : () -> Boolean {
        override fun invoke(): Boolean {
            // The key string matches the @ABKey value above.
            return Keva.getRepo("ab_repo_cold_boot").getBoolean("no_network_opt", false)
        }
    }
}
