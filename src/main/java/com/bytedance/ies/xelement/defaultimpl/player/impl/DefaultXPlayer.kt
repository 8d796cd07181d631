/*
 * Adapts the PlayerController contract to an AudioEngine. Each setSource wraps the string in a
 * single-source playlist, and the engine turns it into something playable through
 * UriPlayableTransformer unless a config supplies another. Engine callbacks are translated for the
 * element's listeners: times are narrowed to Int, and PlaybackState is folded into
 * LynxPlaybackState. Muted and playlistId are only stored and show up only in serialize; poster
 * and cover are ignored.
 */
package com.bytedance.ies.xelement.defaultimpl.player.impl

import android.content.Context
import com.bytedance.ies.xelement.PlayerManager
import com.bytedance.ies.xelement.common.AudioErrorMonitor
import com.bytedance.ies.xelement.common.AudioLogger
import com.bytedance.ies.xelement.common.IPlayerConfig
import com.bytedance.ies.xelement.common.LoopMode
import com.bytedance.ies.xelement.common.LynxPlaybackState
import com.bytedance.ies.xelement.common.PlayerController
import com.bytedance.ies.xelement.common.PlayerType
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.AudioEngine
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.ErrorCode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.LoadingState
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaybackState
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlayMode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.Playlist
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.SingleSourcePlaylist
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.PlayerEngineImpl
import com.bytedance.ies.xelement.defaultimpl.player.impl.entity.XAudioSrc
import com.zenlafen.tasm.behavior.LynxContext
import org.json.JSONObject

/**
 * The default x-audio player (PlayerManager's factory makes one per element): a source set on it
 * plays on the audio engine, whose events it hands on to the element's listeners.
 */
class DefaultXPlayer(
    private val context: Context,
    lynxContext: LynxContext,
    private val sign: Int
) : PlayerController {
    /**
     * Each player owns its engine and a new AudioErrorMonitor, so players share no playback state;
     * destroy releases the engine.
     */
    private val engine: AudioEngine = PlayerEngineImpl(context, AudioErrorMonitor())
    /**
     * Listeners are never removed one by one; every dispatch walks a toList snapshot, so a
     * listener may call addListener during an event.
     */
    private val listeners = ArrayList<PlayerController.PlayerListener>()
    private var src: String? = null
    private var autoPlay = false
    private var muted = false
    private var playlistId: String? = null

    init {
        engine.setTransformer(UriPlayableTransformer(lynxContext))
        // The provider is set at construction, so the engine has one before any source arrives;
        // later setPlayerType calls replace it.
        setPlayerType(PlayerType.DEFAULT)
        engine.addPlaybackListener(object : PlayerListener {
            override fun onPlaybackStateChanged(currentState: PlaybackState) =
                listeners.toList().forEach { it.onPlaybackStateChanged(toLynxState(currentState)) }

            override fun onLoadStateChanged(loadingState: LoadingState) =
                listeners.toList().forEach { it.onLoadStateChanged(loadingState) }

            override fun onPlaybackTimeChanged(time: Long) =
                listeners.toList().forEach { it.onPlaybackTimeChanged(time.toInt()) }

            override fun onError(errorCode: ErrorCode) =
                listeners.toList().forEach { it.onError(errorCode.code, errorCode.msg) }

            /** Looping (single or list: the playlist holds the one source) plays it again. */
            override fun onCompletion() {
                // In SEQUENCE mode playback just stops; otherwise play(null) restarts it, so
                // LIST_LOOP with one source behaves like SINGLE_LOOP.
                if (engine.playMode != PlayMode.SEQUENCE) engine.play(null)
            }
        })
        engine.addPlaybackListener(object : QueueListener {
            // Listeners get no playlist details, only notice that the playlist changed.
            override fun onPlaylistChanged(playlist: Playlist?) =
                listeners.toList().forEach { it.onCurrentPlaylistChanged() }
        })
    }

    override fun setMuted(value: Boolean) {
        muted = value
    }

    override fun setAutoPlay(value: Boolean) {
        autoPlay = value
    }

    override fun setLooping(value: Boolean) {
        // This only ever sets SINGLE_LOOP or SEQUENCE; LIST_LOOP is reachable only through
        // setLoopMode.
        engine.setPlayMode(if (value) PlayMode.SINGLE_LOOP else PlayMode.SEQUENCE)
    }

    override fun setLoopMode(loopMode: LoopMode) {
        engine.setPlayMode(
            when (loopMode) {
                LoopMode.SINGLE -> PlayMode.SINGLE_LOOP
                LoopMode.LIST -> PlayMode.LIST_LOOP
                LoopMode.ORDER -> PlayMode.SEQUENCE
            }
        )
    }

    override fun setPlaylistId(playListId: String) {
        playlistId = playListId
    }

    override fun setPlayerType(playerType: PlayerType) {
        // Asks PlayerManager's callback for a provider matching playerType and hands it to the
        // engine.
        engine.setPlayerProvider(PlayerManager.playerProvider.getPlayerProvider(context, playerType))
    }

    /** A DefaultLynxAudioPlayerConfig's transformer replaces the url one; its plugins are attached. */
    override fun setPlayerConfig(config: IPlayerConfig) {
        // Other IPlayerConfig types are ignored silently; a null transformer keeps the current
        // one, and each call creates and attaches new plugin instances from every factory.
        if (config !is DefaultLynxAudioPlayerConfig) return
        config.transformer?.let { engine.setTransformer(it) }
        config.pluginFactories.values.forEach { engine.attachPlugin(it.create()) }
    }

    override fun setSource(src: String) {
        this.src = src
        // The src string fills both fields of XAudioSrc.
        engine.setPlaylist(SingleSourcePlaylist(XAudioSrc(src, src)))
        listeners.toList().forEach { it.onCurrentSrcChanged(src) }
        // autoPlay is read only here, so turning it on afterwards does not start the current
        // source.
        if (autoPlay) play()
    }

    /** The player has no view: poster and cover are not shown. */
    override fun setPoster(posterUri: String) {}

    override fun setCover(coverUri: String) {}

    override fun addListener(listener: PlayerController.PlayerListener) {
        listeners.add(listener)
    }

    override fun play() = engine.play(null)

    override fun pause() = engine.pause(null)

    override fun stop() = engine.stop(null)

    override fun destroy() {
        // Listeners are cleared before the engine is released, so events raised during release
        // reach no element listener.
        listeners.clear()
        engine.release()
    }

    override fun seekTo(time: Int) {
        // Listeners receive the reported position whatever the success flag says.
        engine.seek(time.toLong()) { position, _ ->
            listeners.toList().forEach { it.onSeekCompleted(position.toInt()) }
        }
    }

    override fun getCurrentSrc(): String? = src

    override fun getDuration(): Int = engine.duration.toInt()

    /**
     * Narrowed to Int, unlike getPlaybackTime, which keeps the Long.
     */
    override fun getCurrentPosition(): Int = engine.currentPlaybackTime.toInt()

    override fun getPlaybackTime(): Long = engine.currentPlaybackTime

    override fun getPlaybackState(): LynxPlaybackState = toLynxState(engine.currentPlaybackState)

    override fun getBufferedPosition(): Long = engine.cacheTime

    /** Writes the player's state to the log. */
    override fun serialize() {
        // A snapshot such as {"sign":3,"src":"a.mp3","muted":false,"status":"paused",...}; a null
        // src or playlistId is left out, because JSONObject.put removes the key for null.
        val state = JSONObject()
            .put("sign", sign)
            .put("src", src)
            .put("playlistId", playlistId)
            .put("muted", muted)
            .put("status", getPlaybackState().desc)
            .put("currentTime", getCurrentPosition())
            .put("duration", getDuration())
        AudioLogger.instance.info("DefaultXPlayer", state.toString())
    }

    /**
     * An exhaustive when: a new PlaybackState value stops compilation here until it is mapped.
     */
    private fun toLynxState(state: PlaybackState): LynxPlaybackState = when (state) {
        PlaybackState.PLAYBACK_STATE_START, PlaybackState.PLAYBACK_STATE_PLAYING -> LynxPlaybackState.PLAYING
        PlaybackState.PLAYBACK_STATE_PAUSED -> LynxPlaybackState.PAUSED
        PlaybackState.PLAYBACK_STATE_ERROR -> LynxPlaybackState.ERROR
        PlaybackState.PLAYBACK_STATE_STOPPED -> LynxPlaybackState.STOPPED
    }
}
