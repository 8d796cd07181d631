/*
 * Provides strategies by calling the supplied getter on every read, with no caching.
 */
package com.bytedance.timon.ruler.adapter.provider

import android.util.Log
import com.bytedance.ruler.strategy.provider.StrategyProvider
import com.bytedance.ruler.strategy.utils.StrategyUtils
import com.google.gson.JsonObject

class SettingsStrategyProvider(private val strategiesGetter: () -> JsonObject) : StrategyProvider {
    override val strategies: JsonObject?
        get() {
            return try {
                // Starts as an empty object, so if the block never assigns it, an empty object is
                // returned rather than null.
                var dynamicStrategy: JsonObject? = JsonObject()
                StrategyUtils.execute({
                    dynamicStrategy = strategiesGetter()
                }, "com.ss.android.ugc.aweme.ruler_adapter_impl.provider.SettingsStrategyProvider.strategies")
                Log.d("StrategyProvider", "settings strategies:$dynamicStrategy")
                dynamicStrategy
            } catch (throwable: Throwable) {
                Log.e("StrategyProvider", "", throwable)
                null
            }
        }


    override val priority = 1

    override val name = "SettingsStrategy"
}
