/*
 * Acts as the queue facade: listener and interceptor registration goes to two dispatchers, and
 * every write of play mode, playlist or current source is first passed through the interceptor
 * chain before it is stored in PlayQueueState. PlayQueueState holds the listener dispatcher, so
 * each stored change is announced to QueueListeners after interception. Reads of current, next,
 * previous and the canPlay flags go straight to the state without interception.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.queue

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IAudioQueue
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlayMode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlaybackListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.Playlist
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueInterceptor
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueObserver

/**
 * 播放队列逻辑入口：集中管理播放队列、模式与播放列表切换。
 * 播放队列变更、模式变更及播放列表变更回调监听器回调。
 */
class AudioQueueImpl : IAudioQueue, PlaybackListener, QueueObserver {

    private val listeners by lazy { QueueListenerDispatcher() }

    /**
     * Lazy, and it captures listeners, so the first touch of the state also builds the listener
     * dispatcher.
     */
    private val queueState by lazy { PlayQueueState(listeners) }

    private val interceptors by lazy { QueueInterceptorDispatcher() }

    override fun addPlaybackListener(listener: QueueListener) =
        listeners.addPlaybackListener(listener)

    override fun removePlaybackListener(listener: QueueListener) =
        listeners.removePlaybackListener(listener)

    override fun registerObserver(interceptor: QueueInterceptor) =
        interceptors.registerObserver(interceptor)

    override fun unregisterObserver(interceptor: QueueInterceptor) =
        interceptors.unregisterObserver(interceptor)

    override fun getPlayMode(): PlayMode = queueState.playMode

    override fun setPlayMode(value: PlayMode) {
            // The stored mode is the interceptors' output, not necessarily the requested value.
            queueState.playMode = interceptors.transformPlayMode(value)
    }

    override fun getPlaylist(): Playlist? = queueState.playlist

    override fun setPlaylist(value: Playlist?) {
            // Storing a playlist also recomputes and announces the current source from the
            // playlist's own position, and that step bypasses transformDataSource.
            queueState.playlist = interceptors.transformPlaylist(value)
    }

    override fun setCurrentDataSource(dataSource: IDataSource?, op: Operation?) {
        // Interceptors see op, but only the resulting source reaches the state.
        queueState.setCurrentDataSource(interceptors.transformDataSource(dataSource, op))
    }

    override fun getCurrent(): IDataSource? = queueState.current
    override fun getNext(): IDataSource? = queueState.next
    override fun getPrevious(): IDataSource? = queueState.previous

    override fun canPlay(): Boolean = queueState.canPlay

    override fun canPlayNext(): Boolean = queueState.canPlayNext

    override fun canPlayPrev(): Boolean = queueState.canPlayPrev

    override fun release() {
        // Dispatchers are emptied first, and reset sends no events.
        listeners.release()
        interceptors.release()
        queueState.reset()
    }
}
