/*
 * Maps a PlayMode to a new PlaylistNavigator on each call: SINGLE_LOOP gets
 * IndexPlaylistNavigator, LIST_LOOP gets SequencePlaylistNavigator, and every other mode falls
 * back to LinearPlaylistNavigator.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.queue.mode

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlayMode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlaylistNavigator

internal object PlayModeStrategyFactory {

    fun createStrategy(playMode: PlayMode): PlaylistNavigator {
        return when (playMode) {
            PlayMode.SINGLE_LOOP -> IndexPlaylistNavigator()
            PlayMode.LIST_LOOP -> SequencePlaylistNavigator()
            else -> LinearPlaylistNavigator()
        }
    }
}
