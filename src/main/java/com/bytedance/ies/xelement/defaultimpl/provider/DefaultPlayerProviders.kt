/*
 * Maps every request for a player provider to one that builds a SystemMediaPlayer.
 */
package com.bytedance.ies.xelement.defaultimpl.provider

import android.content.Context
import com.bytedance.ies.xelement.common.PlayerProvider
import com.bytedance.ies.xelement.common.PlayerType
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.player.SystemMediaPlayer

object DefaultPlayerProviders {
    /**
     * Every player type plays on the system media player.
     */
    class DefaultPlayerProviderImpl : PlayerProvider.PlayerProviderCallback {
        /**
         * context and playerType are ignored; the returned lambda drops its first argument and
         * creates a new SystemMediaPlayer from the options on each call.
         */
        override fun getPlayerProvider(context: Context, playerType: PlayerType) =
            com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerProvider { _, options ->
                SystemMediaPlayer(options)
            }
    }
}
