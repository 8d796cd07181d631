/*
 * Abstract strategy step in which each subclass reports its provider type, and getStrategyName2
 * derives the strategy name from that type, so the name always follows the type. runStrategy
 * receives the plugin config, the verify info and a strategy context, and it may throw
 * InterruptedException, which callers must handle.
 */
package com.bytedance.ies.argus.strategy.provider;

import com.bytedance.ies.argus.api.params.ArgusParams;
import com.bytedance.ies.argus.bean.ArgusStrategyProviderType;
import com.bytedance.ies.argus.bean.AspectConfigItem;
import com.bytedance.ies.argus.bean.AspectContext;
import com.bytedance.ies.argus.bean.VerifyInfo;
import com.bytedance.ies.argus.strategy.StrategyParams;

import kotlin.Metadata;

@Metadata
public abstract class StrategyProvider {

    public abstract ArgusStrategyProviderType getProviderType();

    /**
     * Looked up on every call rather than cached, so the name follows whatever type the subclass
     * currently returns.
     */
    public final String getStrategyName2() {
        return getProviderType().getStrategyName();
    }

    /**
     * 需要子类override,实现具体的策略
     */
    public abstract void runStrategy(
            AspectConfigItem.SecurePluginConfig securePluginConfig,
            VerifyInfo verifyInfo,
            AspectContext<? extends ArgusParams<?>, ? extends StrategyParams>.StrategyContext context
    ) throws InterruptedException;
}
