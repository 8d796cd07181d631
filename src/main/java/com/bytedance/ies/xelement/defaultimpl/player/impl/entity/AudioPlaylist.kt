/*
 * Adapts a custom playlist to the player's Playlist interface: the id and the source list are
 * fixed at construction, and the start position is the one mutable field, changed through
 * setPosition.
 */
package com.bytedance.ies.xelement.defaultimpl.player.impl.entity

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.Playlist

/**
 * An x-audio custom playlist (from an [XAudioList]): its id, its sources and the position play
 * starts from.
 */
class AudioPlaylist(
    private val id: String,
    private val dataSet: List<XAudioSrc>,
    private var position: Int
) : Playlist {
    override fun getId(): String = id

    override fun getDataSources(): List<IDataSource> = dataSet

    override fun getPosition(): Int = position

    override fun setPosition(value: Int) {
        position = value
    }
}
