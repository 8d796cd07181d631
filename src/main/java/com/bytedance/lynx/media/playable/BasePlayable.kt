/*
 * Base class for playables that forwards control and listener calls to a BaseMediaView delegate.
 * It also keeps a weak reference to the engine, the options still waiting for that engine, and the
 * current VideoItem. A subclass must call delegateOf before forwarding has any effect. Until then
 * those calls do nothing, though pause and resume still report success. Option maps that arrive
 * before the engine is known are kept in pendingOptions, and a subclass flushes them through
 * applyOptions once it has the engine.
 */
package com.bytedance.lynx.media.playable

import android.content.Context
import com.bytedance.lynx.media.event.MediaEventListener
import com.bytedance.lynx.media.c.VideoItem
import com.bytedance.lynx.media.view.BaseMediaView
import com.ss.ttvideoengine.DataSource
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.VideoEngineInfoListener
import java.lang.ref.WeakReference

internal abstract class BasePlayable(val context: Context) : IVideoEnginePlayable {

    companion object

    private var delegate: BaseMediaView? = null
    /**
     * Weak, so the engine can be collected. Once it is gone, setPlayOptions goes back to storing
     * options instead of applying them.
     */
    protected var engineRef: WeakReference<TTVideoEngine>? = null
    /**
     * Maps each option id to its value and declared type. Only one map is kept, so a later call
     * replaces an earlier map that was never applied.
     */
    protected var pendingOptions: Map<Int, Pair<Any, IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType>>? = null
    protected var currentItem: VideoItem? = null


    protected fun isHttpUrl(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }

    /**
     * True when any of muted, loop or speed is present. It is open so a subclass can widen the
     * set.
     */
    protected open fun hasPlaybackKeys(params: Map<String, Any>): Boolean {
        return params.containsKey("muted") || params.containsKey("loop")
                || params.containsKey("speed")
    }

    /**
     * True only for a single-entry map holding one of those keys. For example, {"loop": true}
     * gives true, while {"loop": true, "muted": false} gives false because its size is 2.
     */
    protected fun onlyPlaybackKeys(params: Map<String, Any>) =
        params.size == 1 && hasPlaybackKeys(params)

    override fun setPlayOptions(options: Map<Int, Pair<Any, IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType>>) {
        // No engine yet: keep the options until the engine has been set up
        if (engineRef?.get() == null) {
            pendingOptions = options
        } else {
            applyOptions(options)
        }
    }

    /**
     * Returns at once, storing nothing, when there is no engine. Each value is cast with `as` to
     * its declared type, so a mismatch such as TYPE_INT paired with a Long throws
     * ClassCastException.
     */
    protected fun applyOptions(options: Map<Int, Pair<Any, IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType>>) {
        val engine = engineRef?.get() ?: return
        for (option in options) {
            when (option.value.second) {
                IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType.TYPE_STRING ->
                    engine.setStringOption(option.key, option.value.first as String)
                IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType.TYPE_INT ->
                    engine.setIntOption(option.key, option.value.first as Int)
                IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType.TYPE_LONG ->
                    engine.setLongOption(option.key, option.value.first as Long)
                IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType.TYPE_FLOAT ->
                    engine.setFloatOption(option.key, option.value.first as Float)
                else -> {
                }
            }
        }
    }

    fun delegateOf(delegate: BaseMediaView) {
        this.delegate = delegate
    }

    override fun setVideoEngineCallback(callback: VideoEngineCallback) {
        delegate?.setVideoEngineCallback(callback)
    }

    override fun setMediaEventListener(callback: MediaEventListener) {
        delegate?.setMediaVideoEngineCallback(callback)
    }

    override fun setVideoEngineInfoListener(callback: VideoEngineInfoListener) {
        delegate?.setVideoEngineInfoListener(callback)
    }

    override fun setDataSource(dataSource: DataSource) {
        delegate?.setDataSource(dataSource)
    }

    override fun pause(listener: IVideoEnginePlayable.PlayerListener?) {
        delegate?.pause()
        // Reports code 0 even when no delegate is set.
        listener?.onResult(0, null, 0, null)
    }

    override fun resume(listener: IVideoEnginePlayable.PlayerListener?) {
        delegate?.resume()
        listener?.onResult(0, null, 0, null)
    }

    override fun getDuration(listener: IVideoEnginePlayable.PlayerListener?): Int {
        // With no delegate the comparison is null == false, which is false. The branch is then
        // skipped, and the method reports code 0 and returns -1.
        if (delegate?.isPlaying() == false) {
            listener?.onResult(
                7,
                null,
                -1,
                "player is not prepared"
            )
            return -1
        }

        listener?.onResult(
            0,
            object : IVideoEnginePlayable.PlayableInfo {
                override fun getCurPosition() = delegate?.getDuration() ?: -1
            },
            0,
            null
        )

        return delegate?.getDuration() ?: -1
    }

    override fun release() {
        delegate?.release()
    }
}
