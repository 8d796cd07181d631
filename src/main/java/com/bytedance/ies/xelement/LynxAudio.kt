package com.bytedance.ies.xelement

import android.content.Context
import android.view.View
import com.bytedance.ies.xelement.common.AudioErrorMonitor
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.AudioEngine
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.SingleSourcePlaylist
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.PlayerEngineImpl
import com.bytedance.ies.xelement.defaultimpl.player.impl.UriPlayableTransformer
import com.bytedance.ies.xelement.defaultimpl.player.impl.entity.XAudioSrc
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.LynxUI

/**
 * The "x-audio" element: it has no view of its own to show; its source plays on the audio engine
 * (queue, player and plugins of defaultimpl/player), its methods drive the engine.
 */
class LynxAudio : LynxUI<View> {
    constructor(context: LynxContext) : this(context, null)
    constructor(context: LynxContext, param: Any?) : super(context, param)

    private val engine: AudioEngine by lazy {
        PlayerEngineImpl(mContext, AudioErrorMonitor()).apply {
            setTransformer(UriPlayableTransformer(mContext))
        }
    }

    override fun createView(context: Context?): View {
        return View(context)
    }

    /** A new source becomes the engine's one-item playlist; its current item is handed to the player. */
    @LynxProp(name = "src")
    fun setSrc(src: String?) {
        engine.setPlaylist(SingleSourcePlaylist(src?.let { XAudioSrc(it, it) }))
    }

    fun play(params: ReadableMap, callback: Callback) {
        engine.play(null)
        callback.invoke(0)
    }

    fun pause(params: ReadableMap, callback: Callback) {
        engine.pause(null)
        callback.invoke(0)
    }

    fun stop(params: ReadableMap, callback: Callback) {
        engine.stop(null)
        callback.invoke(0)
    }

    /** Answers once the player has sought, with the position it reached (ms); 1 when it could not. */
    fun seek(params: ReadableMap, callback: Callback) {
        engine.seek(params.getLong("currentTime", 0)) { time, success ->
            if (success) callback.invoke(0, JavaOnlyMap().apply { put("currentTime", time) }) else callback.invoke(1)
        }
    }

    fun playerInfo(params: ReadableMap, callback: Callback) {
        callback.invoke(0, JavaOnlyMap().apply {
            put("currentSrc", engine.current?.playUrl)
            put("status", engine.currentPlaybackState.name)
            put("currentTime", engine.currentPlaybackTime)
            put("duration", engine.duration)
        })
    }

    fun destroy() {
        engine.release()
    }
}
