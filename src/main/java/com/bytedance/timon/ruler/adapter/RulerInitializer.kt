/*
 * Registers strategy providers with StrategyManager and then loads them. When Ruler reports
 * settings enabled, the combined settings-and-local provider is used. Otherwise a local-file
 * provider is registered, followed by one built from strategiesGetter.
 */
package com.bytedance.timon.ruler.adapter

import android.content.Context
import com.bytedance.ruler.Ruler
import com.bytedance.ruler.strategy.StrategyManager
import com.bytedance.timon.ruler.adapter.provider.LocalStrategyProvider
import com.bytedance.timon.ruler.adapter.provider.SettingsAndLocalStrategyProvider
import com.bytedance.timon.ruler.adapter.provider.SettingsStrategyProvider
import com.google.gson.JsonObject

object RulerInitializer {
    fun init(context: Context, configFileName: String, strategiesGetter: () -> JsonObject) {
        if (Ruler.isSettingsEnabled()) {
            SettingsAndLocalStrategyProvider.init(context, configFileName)
            StrategyManager.addProvider(SettingsAndLocalStrategyProvider)
            // In both branches every provider is registered before the single load call.
            StrategyManager.load()
        } else {
            StrategyManager.addProvider(LocalStrategyProvider(context, configFileName))
            StrategyManager.addProvider(SettingsStrategyProvider(strategiesGetter))
            StrategyManager.load()
        }
    }
}
