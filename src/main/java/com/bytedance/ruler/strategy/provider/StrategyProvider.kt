/*
 * Implemented per source; StrategyManager.load reads every provider's strategies, ordered by
 * priority.
 */
package com.bytedance.ruler.strategy.provider

import com.google.gson.JsonObject

/** A source of strategy sets (bundled file, settings, stored copy); a higher priority wins. */
interface StrategyProvider {
    val strategies: JsonObject?

    val priority: Int

    val name: String
}
