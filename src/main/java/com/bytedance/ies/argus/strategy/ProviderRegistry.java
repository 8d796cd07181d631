/*
 * A single getter that returns the StrategyProvider list an implementer has registered.
 */
package com.bytedance.ies.argus.strategy;

import java.util.List;

import com.bytedance.ies.argus.strategy.provider.StrategyProvider;

import kotlin.Metadata;

@Metadata
public interface ProviderRegistry {

    List<StrategyProvider> getProviders();
}
