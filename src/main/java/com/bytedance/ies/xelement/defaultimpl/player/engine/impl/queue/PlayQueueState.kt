/*
 * Keeps the playlist and play mode and builds a navigator strategy from the mode. On every read,
 * it derives current, next and previous by asking that navigator against the playlist, so nothing
 * is cached. Each setter stores its value and then notifies the QueueListener given at
 * construction. Setting a playlist chains into setCurrentDataSource, which rewrites the playlist's
 * position and sends a current-source event.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.queue

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlayMode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlaylistNavigator
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.Playlist
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.queue.mode.PlayModeStrategyFactory

/**
 * 播放队列状态持有：管理当前播放列表、队列和播放媒体、上一首、下一首
 * 音频播放队列相关状态管理，playlist 和 playmode
 * 工作模式策略、队列状态监听器
 * 将操作后设置的 playlist 更新到 playlist 变量中，并回调播放列表变更
 * 设置 playmode
 * 更新工作模式策略
 * 调用回调，播放模式变更事件分发监听器
 * 播放媒体当前数据，随 playlist 变化获取
 * 下一首媒体数据，随 playlist 变化获取
 * 上一首媒体数据，随 playlist 变化获取
 * 是否可进行播放，判断当前媒体数据是否有效
 * 是否可进行播放下一首，判断下一首媒体数据是否有效
 * 是否可进行播放上一首，判断上一首媒体数据是否有效
 * 修改 playlist 当前携带的渲染数据信息，如果当前操作数据是当前播放列表中的数据，则修改播放列表状态位置，如果不是，则修改为 -1
 * 分发播放媒体数据变更事件
 * 清空播放列表和模式策略
 */
class PlayQueueState(private val listener: QueueListener) {

    private var playlistField: Playlist? = null
    var playlist: Playlist?
        get() = playlistField
        set(value) {
            playlistField = value
            // Listeners get onPlaylistChanged before the position is recomputed and before the
            // current-source event.
            listener.onPlaylistChanged(value)
            // The source is looked up by the playlist's stored index; a position outside the list,
            // such as 5 in a three-item list, gives null.
            setCurrentDataSource(value?.dataSources?.getOrNull(value.position))
        }

    private var playModeField: PlayMode = defaultPlayMode
    var playMode: PlayMode
        get() = playModeField
        set(value) {
            playModeField = value
            // The factory builds a new navigator on every set, even when the mode is unchanged.
            navigator = PlayModeStrategyFactory.createStrategy(value)
            listener.onPlayModeChanged(value)
        }

    /**
     * Starts as a SEQUENCE strategy; after reset it is null, so current, next and previous return
     * null until playMode is assigned again.
     */
    private var navigator: PlaylistNavigator? = defaultNavigator

    val current: IDataSource?
        get() = navigator?.findCurrent(playlist)

    val next: IDataSource?
        get() = navigator?.findNext(playlist)

    val previous: IDataSource?
        get() = navigator?.findPrevious(playlist)

    val canPlay: Boolean
        get() = current != null

    val canPlayNext: Boolean
        get() = next != null

    val canPlayPrev: Boolean
        get() = previous != null

    fun setCurrentDataSource(dataSource: IDataSource?) {
        playlist?.apply {
            // Matches by id, not reference: for ids [a, b, c], a source with id b gives 1; no
            // match or null dataSources gives -1.
            position = dataSources?.indexOfFirst { it.id == dataSource?.id } ?: -1
        }
        listener.onCurrentDataSourceChanged(dataSource)
    }

    fun reset() {
        // Writes the backing fields directly, so no listener hears the clear, and the play mode is
        // kept.
        playlistField = null
        navigator = null
    }

    companion object {
        private val defaultPlayMode = PlayMode.SEQUENCE
        private val defaultNavigator: PlaylistNavigator = PlayModeStrategyFactory.createStrategy(
            PlayMode.SEQUENCE
        )
    }
}
