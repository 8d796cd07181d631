/*
 * Drives a single MediaPlayer2 through a small lifecycle. setPlaySource releases any previous
 * player, creates a new one whose callbacks go to the private events listener, loads the source
 * and starts preparation. Until onPrepared sets prepared, play only records playWhenPrepared, and
 * the time getters return 0. The state is reported only on change, through setState, and every
 * failure is routed through events.onError.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.player

import android.content.Context
import com.bytedance.ies.xelement.common.AudioErrorMonitor
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.ErrorCode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.LoadingState
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.MediaPlayer2
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaybackState
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerOptions
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerProvider
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.SeekCallback
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.SeekState

/**
 * Plays one source at a time on a MediaPlayer2 made by the player provider (the system player
 * unless one is set), and tells the listener its playback, load and seek states.
 */
class MusicPlayerImpl(
    private val context: Context,
    private val listener: PlayerListener,
    private val audioErrorMonitor: AudioErrorMonitor
) {
    /**
     * The default provider ignores the context and builds a SystemMediaPlayer; setPlayerProvider
     * affects only players created afterwards, not the current one.
     */
    private var provider: PlayerProvider = PlayerProvider { _, options -> SystemMediaPlayer(options) }
    private var player: MediaPlayer2? = null
    /**
     * prepared gates start, seek and the time getters; only events.onPrepared sets it, and release
     * resets it.
     */
    private var prepared = false
    private var playWhenPrepared = false
    private var state = PlaybackState.PLAYBACK_STATE_STOPPED

    /**
     * Passed as PlayerOptions.listener, so every new player reports here before the outer listener
     * hears anything.
     */
    private val events = object : PlayerListener {
        override fun onPrepared() {
            prepared = true
            listener.onPrepared()
            listener.onLoadStateChanged(LoadingState.LOAD_STATE_PLAYABLE)
            // A play request made before preparation finished is carried out now, because play now
            // sees prepared as true.
            if (playWhenPrepared) play()
        }

        override fun onCompletion() {
            setState(PlaybackState.PLAYBACK_STATE_STOPPED)
            listener.onCompletion()
        }

        override fun onBufferingUpdate(percent: Float) = listener.onBufferingUpdate(percent)

        override fun onError(errorCode: ErrorCode) {
            // The state is set first, so listeners get onPlaybackStateChanged(ERROR) before the
            // load error and onError.
            setState(PlaybackState.PLAYBACK_STATE_ERROR)
            listener.onLoadStateChanged(LoadingState.LOAD_STATE_ERROR)
            audioErrorMonitor.onError(errorCode.code, errorCode.msg)
            listener.onError(errorCode)
        }
    }

    val isPlaying: Boolean
        get() = prepared && player?.isPlaying == true

    fun setPlayerProvider(factory: PlayerProvider) {
        provider = factory
    }

    fun setPlaySource(source: PlaySource?) {
        // Releasing first means a null source simply stops and clears the player; a previous
        // player is never reused.
        release()
        if (source == null) return
        val p = provider.createPlayer(context, PlayerOptions(events))
        player = p
        try {
            val model = source.playModel
            val fd = source.fd
            // Fixed priority: play model, then file descriptor, then path, else url with key; a
            // source holding both a path and a url plays the path.
            when {
                model != null -> p.setVideoModel(model.resolution, model.key, model.videoModel)
                fd != null -> p.setFileDescriptor(fd.fileDescriptor, fd.startOffset, fd.length)
                source.path != null -> p.setSource(source.path)
                else -> p.setSourceAndKey(source.url, source.key)
            }
            listener.onPrepare()
            p.prepare()
        } catch (e: Exception) {
            // Any exception while loading or preparing becomes error code -1 with the exception's
            // message; the player stays assigned but prepared stays false.
            events.onError(ErrorCode(-1, e.message))
        }
    }

    fun play() {
        val p = player ?: return
        if (!prepared) {
            playWhenPrepared = true
            return
        }
        p.start()
        setState(PlaybackState.PLAYBACK_STATE_PLAYING)
    }

    fun resume() = play()

    fun pause() {
        // Clearing the flag cancels a play that was requested before preparation finished.
        playWhenPrepared = false
        if (isPlaying) {
            player?.pause()
            setState(PlaybackState.PLAYBACK_STATE_PAUSED)
        }
    }

    fun stop() {
        playWhenPrepared = false
        if (isPlaying) player?.pause()
        // Rewinding needs a prepared player; an unprepared one only has its reported state
        // changed.
        if (prepared) player?.seekTo(0)
        setState(PlaybackState.PLAYBACK_STATE_STOPPED)
    }

    fun seek(position: Long, callback: SeekCallback?) {
        val p = player
        // Without a prepared player, the callback fails at once with the requested position, and
        // no seek states are reported.
        if (p == null || !prepared) {
            callback?.onSeekResult(position, false)
            return
        }
        listener.onSeekStateChanged(SeekState.SEEKING)
        p.seekWithCallback(position) { time, success ->
            listener.onSeekStateChanged(if (success) SeekState.SEEK_SUCCESS else SeekState.SEEK_FAILED)
            listener.onPlaybackTimeChanged(time)
            callback?.onSeekResult(time, success)
        }
    }

    fun getPlaybackState(): PlaybackState = state

    fun getPlaybackTime(): Long = if (prepared) player?.currentPosition ?: 0 else 0

    fun getDuration(): Long = if (prepared) player?.duration ?: 0 else 0

    fun getCacheTime(): Long = if (prepared) player?.bufferedTime ?: 0 else 0

    /** The players here report no bitrate. */
    fun getPlayBitrate(): Long = 0

    fun release() {
        player?.release()
        player = null
        prepared = false
        playWhenPrepared = false
        setState(PlaybackState.PLAYBACK_STATE_STOPPED)
    }

    private fun setState(newState: PlaybackState) {
        // Repeated states are swallowed: for example, release on an already stopped player emits
        // no second STOPPED.
        if (state == newState) return
        state = newState
        listener.onPlaybackStateChanged(newState)
    }
}
