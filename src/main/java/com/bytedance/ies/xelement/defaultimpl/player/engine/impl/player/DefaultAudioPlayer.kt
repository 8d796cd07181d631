/*
 * Puts a chain of play handlers in front of a single music player and passes playback events on to
 * registered listeners. Each control call asks the chain first and reaches the player only when no
 * handler claims it. A source given to setPlayable is rewritten by the chain before the player
 * gets it and before listeners hear of it. One PlayerEventHandler sits both in the chain and among
 * the listeners, and it answers getOperation.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.player

import android.content.Context
import com.bytedance.ies.xelement.common.AudioErrorMonitor
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.IAudioPlayer
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaybackState
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaybackListenerRegistry
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandler
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandlerRegistry
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerProvider
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.SeekCallback
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.player.handler.PlayerEventHandler

class DefaultAudioPlayer(
    private val appContext: Context,
    private val audioErrorMonitor: AudioErrorMonitor,
) : IAudioPlayer, PlaybackListenerRegistry, PlayHandlerRegistry {
    /**
     * All four collaborators are lazy and refer to each other, so their declaration order does not
     * matter. The first use of any of them builds the ones it needs.
     */
    private val musicPlayer: MusicPlayerImpl by lazy {
        MusicPlayerImpl(appContext, listenerDispatcher, audioErrorMonitor)
    }

    private val eventHandler: PlayerEventHandler by lazy {
        PlayerEventHandler(this)
    }

    /**
     * The event handler is added when the chain is built, before any handler registered through
     * addPlayHandler.
     */
    private val interceptorChain by lazy {
        InterceptorChain().apply {
            addPlayHandler(eventHandler)
        }
    }

    private val listenerDispatcher: ListenerDispatcher by lazy {
        ListenerDispatcher().apply { addPlaybackListener(eventHandler) }
    }

    override fun setPlayable(playSource: PlaySource?) {
        // Listeners get the source the chain returned, not the one passed in, and only after the
        // player holds it.
        val newSource = interceptorChain.interceptSource(playSource)
        musicPlayer.setPlaySource(newSource)
        listenerDispatcher.onPlayableChanged(newSource)
    }

    override fun play(operation: Operation?) {
        // A true result means a handler has taken the call, so the player is left untouched.
        if (interceptorChain.onPlay(operation)) {
            return
        }
        musicPlayer.play()
    }

    override fun pause(operation: Operation?) {
        if (interceptorChain.onPause(operation)) {
            return
        }
        musicPlayer.pause()
    }

    override fun resume(operation: Operation?) {
        if (interceptorChain.onResume(operation)) {
            return
        }
        musicPlayer.resume()
    }

    override fun stop(operation: Operation?) {
        if (interceptorChain.onStop(operation)) {
            return
        }
        musicPlayer.stop()
    }

    override fun seek(position: Long, callback: SeekCallback?) {
        if (interceptorChain.canPlay()) {
            return
        }
        musicPlayer.seek(position, callback)
    }

    override fun getCurrentPlaybackState(): PlaybackState {
        // The state and timing getters go straight to the player and bypass the chain.
        return musicPlayer.getPlaybackState()
    }

    override fun getCurrentPlaybackTime(): Long {
        return musicPlayer.getPlaybackTime()
    }

    override fun getDuration(): Long {
        return musicPlayer.getDuration()
    }

    override fun getCacheTime(): Long {
        return musicPlayer.getCacheTime()
    }

    override fun getPlayBitrate(): Long {
        return musicPlayer.getPlayBitrate()
    }

    fun isPlaying(): Boolean {
        return musicPlayer.isPlaying
    }

    override fun setPlayerProvider(factory: PlayerProvider) {
        musicPlayer.setPlayerProvider(factory)
    }

    /**
     * The operation is read from the event handler, not from the player.
     */
    override fun getOperation(): Operation {
        return eventHandler.getOperation()
    }

    override fun addPlaybackListener(listener: PlayerListener) {
        listenerDispatcher.addPlaybackListener(listener)
    }

    override fun removePlaybackListener(listener: PlayerListener) {
        listenerDispatcher.removePlaybackListener(listener)
    }

    override fun addPlayHandler(interceptor: PlayHandler) {
        interceptorChain.addPlayHandler(interceptor)
    }

    override fun removePlayHandler(interceptor: PlayHandler) {
        interceptorChain.removePlayHandler(interceptor)
    }

    override fun release() {
        // Listeners and handlers are dropped before the player is released. Because every field is
        // lazy, release builds any of them that were never created.
        listenerDispatcher.clear()
        interceptorChain.clear()
        musicPlayer.release()
    }
}
