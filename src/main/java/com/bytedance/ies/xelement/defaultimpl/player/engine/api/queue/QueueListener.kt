package com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue

/**
 * Play List Listener.
 */
interface QueueListener {

    /**
     * When the playlist is changed, the callback.
     */
    fun onPlaylistChanged(playlist: Playlist?) {}

    /**
     * When the play mode is changed, the callback.
     */
    fun onPlayModeChanged(playMode: PlayMode) {}

    /**
     * When the current data source is set, the callback.
     */
    fun onCurrentDataSourceChanged(source: IDataSource?) {}
}
