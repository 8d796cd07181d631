package com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation

/**
 * Playlist registry observer to monitor playlist changes.
 */
interface QueueInterceptor {

    /**
     * When the player is prepared to use the playlist, callback.
     */
    fun transformPlaylist(playlist: Playlist?) = playlist

    /**
     * When the player is prepared to use the data source, callback.
     */
    fun transformDataSource(source: IDataSource?, operation: Operation?) = source

    /**
     * When the player is prepared to use the play mode, callback.
     */
    fun transformPlayMode(playMode: PlayMode) = playMode
}
