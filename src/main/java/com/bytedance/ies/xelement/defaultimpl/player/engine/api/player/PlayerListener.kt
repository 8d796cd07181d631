/*
 * Player event callbacks, each with an empty default body, so an implementer overrides only the
 * events it needs; dispatchers, plugins and players all share this one shape.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player

interface PlayerListener {
    fun onPlayableChanged(playable: PlaySource?) {}
    fun onRenderStart() {}
    fun onPrepare() {}
    fun onPrepared() {}
    fun onLoadStateChanged(loadingState: LoadingState) {}
    fun onSeekStateChanged(seekState: SeekState) {}
    fun onPlaybackStateChanged(currentState: PlaybackState) {}
    fun onPlaybackTimeChanged(time: Long) {}
    fun onPlaybackTimeChangedFast(time: Long) {}
    fun onBufferingUpdate(percent: Float) {}
    fun onCompletion() {}
    fun onError(errorCode: ErrorCode) {}
}
