/*
 * Exposes an audio player to Lynx pages as an element. The src prop and the play, pause, stop,
 * seek, playerInfo and destroy methods all forward to one PlayerController, created on first use.
 * The element listens to that player but acts only on seek completion, which answers every waiting
 * seek call; other player events are ignored.
 */
package com.bytedance.ies.xelement

import android.content.Context
import android.view.View
import com.bytedance.ies.xelement.common.LynxPlaybackState
import com.bytedance.ies.xelement.common.PlayerController
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.LoadingState
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.LynxUI

/**
 * The "x-audio" element: it has no view of its own to show; its source plays on the player
 * PlayerManager's factory makes (the audio engine by default), its methods drive that player.
 */
class LynxAudio : LynxUI<View>, PlayerController.PlayerListener {
    constructor(context: LynxContext) : this(context, null)
    constructor(context: LynxContext, param: Any?) : super(context, param)

    /** The engine stand-in gives elements no sign: 0. */
    private val player: PlayerController by lazy {
        // The element registers itself as listener once, when the player is first created.
        PlayerManager.playerFactory.create(mContext, mContext, 0).also { it.addListener(this) }
    }
    /**
     * Seek callbacks wait here until the player reports completion, and are answered in the order
     * they were queued.
     */
    private val seekCallbacks = ArrayList<Callback>()

    override fun createView(context: Context?): View {
        return View(context)
    }

    @LynxProp(name = "src")
    fun setSrc(src: String) {
        player.setSource(src)
    }

    fun play(params: ReadableMap, callback: Callback) {
        player.play()
        // The callback gets 0 as soon as play is requested, without waiting for playback to start.
        callback.invoke(0)
    }

    fun pause(params: ReadableMap, callback: Callback) {
        player.pause()
        callback.invoke(0)
    }

    fun stop(params: ReadableMap, callback: Callback) {
        player.stop()
        callback.invoke(0)
    }

    /** Answered once the player has sought, with the position it reached (ms). */
    fun seek(params: ReadableMap, callback: Callback) {
        seekCallbacks.add(callback)
        // Without currentTime, the player seeks to 0.
        player.seekTo(params.getInt("currentTime", 0))
    }

    fun playerInfo(params: ReadableMap, callback: Callback) {
        callback.invoke(0, JavaOnlyMap().apply {
            put("currentSrc", player.currentSrc)
            put("status", player.playbackState.desc)
            put("currentTime", player.currentPosition)
            put("duration", player.duration)
        })
    }

    /**
     * Calling destroy before any other use creates the player only to destroy it, because the lazy
     * property is built on first access.
     */
    fun destroy() {
        player.destroy()
    }

    override fun onSeekCompleted(position: Int) {
        // The list is copied and cleared before answering, so a seek started inside a callback
        // waits for the next completion. One completion answers every pending seek with the same
        // position.
        val answered = seekCallbacks.toList()
        seekCallbacks.clear()
        answered.forEach { it.invoke(0, JavaOnlyMap().apply { put("currentTime", position) }) }
    }

    override fun onCurrentSrcChanged(currentSrc: String?) {}
    override fun onPlaybackStateChanged(state: LynxPlaybackState) {}
    override fun onPlaybackTimeChanged(currentPosition: Int) {}
    override fun onLoadStateChanged(loadingState: LoadingState) {}
    override fun onError(errorCode: Int, errorMsg: String?) {}
    override fun onCurrentPlaylistChanged() {}
}
