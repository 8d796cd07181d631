/*
 * On each load, merges all providers' strategy sets into one JsonObject and passes it to
 * StrategyEngine.update.
 */
package com.bytedance.ruler.strategy

import com.bytedance.ruler.strategy.provider.StrategyProvider
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The strategy providers; [load] merges their strategy sets, a higher priority's top-level keys
 * replacing a lower's, and hands the result to the [StrategyEngine].
 */
object StrategyManager {
    private val providers = CopyOnWriteArrayList<StrategyProvider>()

    fun addProvider(provider: StrategyProvider) {
        providers.add(provider)
    }

    fun load() {
        val merged = JsonObject()
        // Sorted ascending, so a higher priority is applied later and overwrites. Example:
        // priority 1 {"signature":"a","strategies":A} then priority 5 {"strategies":B} gives
        // {"signature":"a","strategies":B}.
        providers.sortedBy { it.priority }.forEach { provider ->
            provider.strategies?.entrySet()?.forEach { (key, value) -> merged.add(key, value) }
        }
        StrategyEngine.update(merged)
    }
}
