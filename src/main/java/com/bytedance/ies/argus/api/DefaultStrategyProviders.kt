/*
 * Supplies the fixed provider list that ArgusVerifyApi passes to LocationMethodBase.
 */
package com.bytedance.ies.argus.api

import com.bytedance.ies.argus.strategy.ProviderRegistry
import com.bytedance.ies.argus.strategy.provider.StrategyProvider
import com.bytedance.ies.argus.strategy.provider.client.ClientPrivacyStrategy
import com.bytedance.ies.argus.strategy.provider.client.ClientPrefetchStrategy
import com.bytedance.ies.argus.strategy.provider.client.ClientStrategyProvider

object DefaultStrategyProviders : ProviderRegistry {
    override fun getProviders(): List<StrategyProvider> {
        // Each call builds a new list of fresh provider instances, in prefetch, client, privacy
        // order.
        return listOf(
                ClientPrefetchStrategy(),
                ClientStrategyProvider(),
                ClientPrivacyStrategy()
        )
    }
}
