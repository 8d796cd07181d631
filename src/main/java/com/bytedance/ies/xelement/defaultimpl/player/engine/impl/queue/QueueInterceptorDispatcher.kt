/*
 * Holds an ordered list of QueueInterceptors and itself acts as one, chaining them so each
 * receives the previous one's output. Registration skips an interceptor already in the list, and
 * release empties it. With no interceptors, every transform returns its input unchanged.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.queue

import com.bytedance.ies.xelement.common.AudioLogger
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Releasable
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlayMode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueInterceptor
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueObserver
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.Playlist
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 音频播放队列变更拦截器分发器
 * 音频播放队列变更拦截器集合
 * 注册拦截器到集合，已注册的不重复添加
 * 音频播放队列变更拦截器集合清理
 * 遍历拦截器集合执行拦截处理，单个拦截器异常时记录日志并沿用上一个结果
 */
class QueueInterceptorDispatcher : Releasable, QueueObserver, QueueInterceptor {

    override fun registerObserver(interceptor: QueueInterceptor) {
        // contains uses equals, so an equal instance counts as already registered.
        if (!interceptors.contains(interceptor)) interceptors.add(interceptor)
    }

    override fun unregisterObserver(interceptor: QueueInterceptor) {
        interceptors.remove(interceptor)
    }

    /**
     * Iteration uses a snapshot, so registering or removing during a transform only affects later
     * calls.
     */
    private val interceptors = CopyOnWriteArrayList<QueueInterceptor>()

    override fun release() {
        interceptors.clear()
    }

    override fun transformPlayMode(playMode: PlayMode): PlayMode {
        // Interceptors run in registration order: if A turns SEQUENCE into another mode and B
        // throws, B's error is logged and A's result is returned.
        return interceptors.fold(playMode) { mode, interceptor ->
            try {
                interceptor.transformPlayMode(mode)
            } catch (e: Exception) {
                // Only the message is logged, not the stack trace.
                AudioLogger.instance.error(TAG, e.message)
                mode
            }
        }
    }

    /**
     * 拦截播放列表变更
     */
    override fun transformPlaylist(playlist: Playlist?): Playlist? {
        // A null playlist is passed along as-is, and any interceptor may return null to clear it.
        return interceptors.fold(playlist) { list, interceptor ->
            try {
                interceptor.transformPlaylist(list)
            } catch (e: Exception) {
                AudioLogger.instance.error(TAG, e.message)
                list
            }
        }
    }
    /**
     * 拦截当前媒体数据源变更
     */
    override fun transformDataSource(dataSource: IDataSource?, op: Operation?): IDataSource? {
        // Every interceptor gets the same op; only the source is threaded through the chain.
        return interceptors.fold(dataSource) { item, interceptor ->
            try {
                interceptor.transformDataSource(item, op)
            } catch (e: Exception) {
                AudioLogger.instance.error(TAG, e.message)
                item
            }
        }
    }

    companion object {
        private const val TAG = "MusicPlayerOperationInterceptorDispatcher"
    }
}
