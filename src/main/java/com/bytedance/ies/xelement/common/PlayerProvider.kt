/*
 * Holds only a nested callback that, given a context and a PlayerType, returns the engine-level
 * PlayerProvider used to create media players.
 */
package com.bytedance.ies.xelement.common

import android.content.Context

/**
 * Where an x-audio player gets the media players its engine plays on.
 */
interface PlayerProvider {
    interface PlayerProviderCallback {
        fun getPlayerProvider(
            context: Context,
            playerType: PlayerType
        ): com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerProvider
    }
}
