/*
 * Maps player-type strings to PlayerType providers in a concurrent map. "default" and "light"
 * share one provider, and unknown types yield null.
 */
package com.bytedance.lynx.media.player

import java.util.concurrent.ConcurrentHashMap

object PlayerRegistry {

    private val playerTypes = ConcurrentHashMap<String, PlayerType>().apply {
        put("default", DefaultPlayableProvider)
        put("light", DefaultPlayableProvider)
    }

    fun findByType(playerType: String): PlayerType? {
        return playerTypes[playerType]
    }
}
