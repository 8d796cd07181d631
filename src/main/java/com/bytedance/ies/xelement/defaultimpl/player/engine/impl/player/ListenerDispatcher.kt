/*
 * Fans one PlayerListener call out to many. The engine side calls this object's callbacks, and
 * each one forwards the same arguments to every listener held in a MutableSafeCollection.
 * Listeners register and unregister through the PlaybackListenerRegistry methods, and clear drops
 * them all at once.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.player

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.ErrorCode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.LoadingState
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaybackListenerRegistry
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaybackState
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.SeekState
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.common.MutableSafeCollection

/**
 * Hands each player event to every registered player listener, in the order they were added.
 */
class ListenerDispatcher : PlayerListener, PlaybackListenerRegistry {
    /**
     * No duplicate check happens here, unlike InterceptorChain.addPlayHandler; any deduplication
     * is left to MutableSafeCollection.
     */
    private val listeners = MutableSafeCollection<PlayerListener>()

    override fun addPlaybackListener(listener: PlayerListener) = listeners.add(listener)

    override fun removePlaybackListener(listener: PlayerListener) = listeners.remove(listener)

    /**
     * Drops every listener, so later events reach no one until listeners are added again.
     */
    fun clear() = listeners.clear()

    /**
     * Arguments pass through unchanged, a null playable included; no last event is kept, so a
     * listener added later does not hear earlier events.
     */
    override fun onPlayableChanged(playable: PlaySource?) = listeners.dispatch { it.onPlayableChanged(playable) }
    override fun onRenderStart() = listeners.dispatch { it.onRenderStart() }
    override fun onPrepare() = listeners.dispatch { it.onPrepare() }
    override fun onPrepared() = listeners.dispatch { it.onPrepared() }
    override fun onLoadStateChanged(loadingState: LoadingState) = listeners.dispatch { it.onLoadStateChanged(loadingState) }
    override fun onSeekStateChanged(seekState: SeekState) = listeners.dispatch { it.onSeekStateChanged(seekState) }
    override fun onPlaybackStateChanged(currentState: PlaybackState) = listeners.dispatch { it.onPlaybackStateChanged(currentState) }
    override fun onPlaybackTimeChanged(time: Long) = listeners.dispatch { it.onPlaybackTimeChanged(time) }
    override fun onPlaybackTimeChangedFast(time: Long) = listeners.dispatch { it.onPlaybackTimeChangedFast(time) }
    override fun onBufferingUpdate(percent: Float) = listeners.dispatch { it.onBufferingUpdate(percent) }
    override fun onCompletion() = listeners.dispatch { it.onCompletion() }
    override fun onError(errorCode: ErrorCode) = listeners.dispatch { it.onError(errorCode) }
}
