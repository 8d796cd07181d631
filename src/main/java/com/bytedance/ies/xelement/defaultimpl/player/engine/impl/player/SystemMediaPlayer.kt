/*
 * Adapts android.media.MediaPlayer to MediaPlayer2. Its listeners, wired once at construction,
 * update a local state and buffered percentage and forward events to options.listener when one is
 * present. Every source setter ends in setDataSource, a video model is refused with an exception,
 * and prepare is asynchronous, so readiness arrives only through onPrepared.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.player

import android.media.MediaPlayer
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.ErrorCode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.MediaPlayer2
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaybackState
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerOptions
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.SeekCallback
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.model.VideoModel
import java.io.FileDescriptor

/**
 * The default MediaPlayer2: the system MediaPlayer, telling the options' listener when it is
 * prepared, completes, buffers or fails.
 */
class SystemMediaPlayer(private val options: PlayerOptions) : MediaPlayer2 {
    private val player = MediaPlayer()
    /**
     * The last percentage reported by the buffering callback; it stays 0 until the first update.
     */
    private var bufferedPercent = 0
    private var state = PlaybackState.PLAYBACK_STATE_STOPPED

    init {
        player.setOnPreparedListener { options.listener?.onPrepared() }
        player.setOnCompletionListener {
            state = PlaybackState.PLAYBACK_STATE_STOPPED
            options.listener?.onCompletion()
        }
        player.setOnBufferingUpdateListener { _, percent ->
            bufferedPercent = percent
            options.listener?.onBufferingUpdate(percent.toFloat())
        }
        player.setOnErrorListener { _, what, extra ->
            state = PlaybackState.PLAYBACK_STATE_ERROR
            options.listener?.onError(ErrorCode(what, "extra=$extra"))
            // Returning true tells MediaPlayer the error was handled, so it does not also call the
            // completion listener.
            true
        }
    }

    override fun setSource(source: String) = player.setDataSource(source)

    override fun setFileDescriptor(dir: FileDescriptor, offset: Long, length: Long) =
        player.setDataSource(dir, offset, length)

    /**
     * The key is ignored; only the url reaches MediaPlayer.
     */
    override fun setSourceAndKey(source: String?, key: String?) = player.setDataSource(source)

    override fun setPlayUrl(playUrl: String?) = player.setDataSource(playUrl)

    override fun setVideoModel(resolution: Resolution?, key: String?, videoModel: VideoModel?) {
        // MusicPlayerImpl catches this and reports it as error -1.
        throw UnsupportedOperationException("the system player plays no video model")
    }

    override fun prepare() = player.prepareAsync()

    override fun start() {
        player.start()
        state = PlaybackState.PLAYBACK_STATE_PLAYING
    }

    override fun pause() {
        player.pause()
        state = PlaybackState.PLAYBACK_STATE_PAUSED
    }

    /**
     * Positions are narrowed to Int for MediaPlayer's millisecond API.
     */
    override fun seekTo(timestamp: Long) = player.seekTo(timestamp.toInt())

    override fun seekWithCallback(timestamp: Long, callback: SeekCallback?) {
        // Each call replaces the seek-complete listener, so only the latest seek's callback fires,
        // always with success true and the position read at completion.
        player.setOnSeekCompleteListener { callback?.onSeekResult(it.currentPosition.toLong(), true) }
        player.seekTo(timestamp.toInt())
    }

    override fun release() = player.release()

    override fun getPlaybackState(): PlaybackState = state

    override fun getCurrentPosition(): Long = player.currentPosition.toLong()

    override fun getDuration(): Long = player.duration.toLong()

    override fun getBufferedPercent(): Int = bufferedPercent

    /**
     * Estimates buffered time from the percentage: a duration of 200000 ms at 40 percent gives
     * 80000 ms.
     */
    override fun getBufferedTime(): Long = getDuration() * bufferedPercent / 100

    override fun isPlaying(): Boolean = player.isPlaying
}
