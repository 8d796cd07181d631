/*
 * Fans queue events out to every registered QueueListener. It serves as the single QueueListener
 * that PlayQueueState reports to, so one state change reaches all subscribers. Adding, removing
 * and release all go to one shared collection.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.queue

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Releasable
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlayMode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlaybackListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.Playlist
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.common.MutableSafeCollection

/**
 * 音频播放队列监听器路由分发器
 * 遍历播放监听列表分发播放队列变更事件
 * 清空播放监听器列表
 */
class QueueListenerDispatcher : Releasable, QueueListener, PlaybackListener {

    /**
     * Lazy, so the collection is built on the first registration, release or event.
     */
    private val listeners by lazy { MutableSafeCollection<QueueListener>() }

    override fun addPlaybackListener(listener: QueueListener) {
        // No duplicate check is made here, unlike registerObserver in the interceptor dispatcher.
        listeners.add(listener)
    }

    override fun removePlaybackListener(listener: QueueListener) {
        listeners.remove(listener)
    }

    override fun release() {
        listeners.clear()
    }

    /**
     * 分发播放列表变更事件
     */
    override fun onPlaylistChanged(playlist: Playlist?) =
        listeners.dispatch { it.onPlaylistChanged(playlist) }

    /**
     * 分发模式变更事件
     */
    override fun onPlayModeChanged(playMode: PlayMode) =
        listeners.dispatch { it.onPlayModeChanged(playMode) }

    /**
     * 分发播放媒体数据变化事件
     */
    override fun onCurrentDataSourceChanged(dataSource: IDataSource?) =
        listeners.dispatch { it.onCurrentDataSourceChanged(dataSource) }
}
