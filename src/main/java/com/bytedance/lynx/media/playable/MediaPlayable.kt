/*
 * Drives an AudioMediaView, held as `engine`, from property maps. applyProperties either applies a
 * lone muted, loop or speed change straight to the view, or builds a VideoItem from video_model,
 * video_id or play_url. It then copies the remaining keys into that item and hands it to
 * setUpController together with a PlayGuard. When the guard's canPlay is invoked with a
 * TTVideoEngine, it keeps that engine weakly in engineRef, configures it from the item and flushes
 * any pendingOptions. setupVideoView must run so that the inherited forwarding methods reach this
 * view. Full-screen requests are answered with code 3.
 */
package com.bytedance.lynx.media.playable

import android.content.Context
import android.widget.FrameLayout
import com.bytedance.lynx.media.b.PlayGuard
import com.bytedance.lynx.media.c.VideoItem
import com.bytedance.lynx.media.view.AudioMediaView
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.base.LLog
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.TTVideoEngine
import java.lang.ref.WeakReference

internal class MediaPlayable(context: Context) : BasePlayable(context) {

    companion object

    private val engine = AudioMediaView(context)

    override fun applyProperties(params: Map<String, Any>) {
        // Fast path for a single playback key: it touches only the view and leaves currentItem
        // unchanged.
        if (onlyPlaybackKeys(params)) {
            if (params.containsKey("muted")) {
                engine.setMute(params["muted"] as? Boolean ?: false)
            }
            if (params.containsKey("loop")) {
                engine.setLoop(params["loop"] as? Boolean ?: false)
            }
            if (params.containsKey("speed")) {
                // `as? Float` yields null for a Double, so a speed of 1.5 given as a Double falls
                // back to 1.0. Non-Boolean muted and loop values likewise become false.
                engine.setSpeed(params["speed"] as? Float ?: 1.0F)
            }
            return
        }

        var playerType = params["player-type"] as? String ?: "default"
        // The first source key found wins, in the order video_model, video_id, play_url. If none
        // is present, currentItem keeps its earlier value. For example, {"muted": true, "loop":
        // true} has size 2, skips the fast path, and reconfigures the previous item.
        if (params.containsKey("video_model")) {
            currentItem = VideoItem(null, params["video_model"] as? String, null, null, null, null)
        } else if (params.containsKey("video_id")) {
            currentItem = VideoItem(
                params["video_id"] as? String, null,
                params["token"] as? String, params["domain"] as? String, null, null
            )
        } else if (params.containsKey("play_url")) {
            var preloadKey = ""
            if (params.containsKey("preload-key")) {
                preloadKey = params["preload-key"] as? String ?: ""
            }

            var playUrl = params["play_url"] as? String ?: ""

            // A URL starting with http or https goes into the sixth constructor argument, with a
            // non-empty preload-key added as the fifth. Any other string goes into the seventh.
            if (isHttpUrl(playUrl)) {
                if (preloadKey.isNotEmpty()) {
                    currentItem = VideoItem(null, null, null, null, preloadKey, playUrl).apply {
                        playable = isPlayable
                    }
                } else {
                    currentItem = VideoItem(null, null, null, null, null, playUrl)
                }
            } else {
                currentItem = VideoItem(null, null, null, null, null, null, playUrl)
            }
        }

        currentItem?.apply {
            if (params.containsKey("muted")) {
                config.muted = params["muted"] as? Boolean ?: false
            }
            if (params.containsKey("loop")) {
                config.loop = params["loop"] as? Boolean ?: false
            }
            if (params.containsKey("inittime")) {
                // A non-Int value becomes -1. Only values above 0 reach setStartTime in canPlay.
                priority = params["inittime"] as? Int ?: -1
            }
            if (params.containsKey("headers")) {
                config.options = params["headers"] as? ReadableMap
            }
            if (params.containsKey("volume")) {
                // The volume value is stored in config.startPosition and applied in canPlay only
                // when it lies within 0..1. The fallback of -1 therefore leaves the engine volume
                // untouched.
                config.startPosition = params["volume"] as? Float ?: -1F
            }
            if (params.containsKey("speed")) {
                config.playbackRate = params["speed"] as? Float ?: 1F
            }
            if (params.containsKey("tag")) {
                cacheKey = params["tag"] as? String ?: ""
            }
            if (params.containsKey("sub_tag")) {
                resolvedUrl = params["sub_tag"] as? String ?: ""
            }
            if (params.containsKey("cache-size")) {
                // A non-Int value becomes 0, and canPlay sets option 161 only when this is above
                // 0.
                progress = params["cache-size"] as? Int ?: 0
            }
            if (params.containsKey("progress_update_interval")) {
                config.codecType = params["progress_update_interval"] as? Int ?: 0
            }
        }

        currentItem?.let {
            engine.setUpController(it, object : PlayGuard.DefaultPlayGuard() {
                override fun canPlay(engine: TTVideoEngine, item: VideoItem): Boolean {
                    engineRef = WeakReference(engine)
                    if (!item.cacheKey.isNullOrEmpty()) {
                        engine.setTag(item.cacheKey)
                    }
                    if (!item.resolvedUrl.isNullOrEmpty()) {
                        engine.setSubTag(item.resolvedUrl!!)
                    }
                    engine.setIsMute(item.config.muted)
                    engine.setLooping(item.config.loop)

                    // For example, 0.5 sets option 415 to 1 and both channel volumes to 0.5.
                    if (item.config.startPosition in 0.0..1.0) {
                        engine.setIntOption(415, 1)
                        engine.setVolume(item.config.startPosition, item.config.startPosition)
                    }

                    val speed = item.config.playbackRate
                    // Replaces the playback params on every call, using a rate of 1 unless speed
                    // was given.
                    engine.playbackParams = PlaybackParams().apply { setSpeed(speed) }

                    item.config.options?.apply {
                        val iterator = this.keySetIterator()
                        while (iterator.hasNextKey()) {
                            val key = iterator.nextKey()
                            // Each header value is read as a string, and empty values are skipped.
                            val value = this.getString(key, "")
                            if (value.isNotEmpty()) {
                                engine.setCustomHeader(key, value)
                            }
                        }
                    }

                    if (item.priority > 0) {
                        engine.setStartTime(item.priority)
                    }
                    if (item.progress > 0) {
                        engine.setIntOption(
                            161,
                            item.progress
                        )
                    }
                    // Buffered options are applied after the item settings and then cleared, so
                    // they are applied only once.
                    pendingOptions?.apply {
                        applyOptions(this)
                    }
                    pendingOptions = null
                    return false
                }

                // Uses priority 2 for player-type "light" and 0 for any other type.
                override fun priority() =
                    if ("light" == playerType) 2 else 0
            })

        }
    }

    override fun attachToParent(parentLayout: FrameLayout) {
        // do nothing
    }

    override fun prepare(listener: IVideoEnginePlayable.PlayerListener?) {
        engine.prepare()
        // Success is reported right after engine.prepare() returns.
        listener?.onResult(0, null, 0, null)
        LLog.i("TTVideoEngineAudioPlayable", "Trigger prepare in MediaPlayable instance")
    }

    override fun setupVideoView() {
        // Without this, BasePlayable's forwarded calls such as pause, release and setDataSource do
        // nothing.
        delegateOf(engine)
    }

    override fun play(listener: IVideoEnginePlayable.PlayerListener?) {
        if (!engine.isPlaying()) {
            listener?.onResult(
                7,
                null,
                -1,
                "player is not prepared"
            )
            return
        }
        engine.play()
        listener?.onResult(0, null, 0, null)
    }

    override fun seek(position: Long, shouldPlay: Boolean, listener: IVideoEnginePlayable.PlayerListener?) {
        if (!engine.isPlaying()) {
            listener?.onResult(
                7,
                null,
                -1,
                "player is not prepared"
            )
            return
        }
        // toInt keeps only the low 32 bits, so a position beyond Int range wraps around. The
        // method then plays or pauses according to shouldPlay.
        engine.seekTo(position.toInt())
        if (shouldPlay) {
            engine.play()
        } else {
            engine.pause()
        }
        listener?.onResult(0, null, 0, null)
    }

    override fun enterFullScreen(listener: IVideoEnginePlayable.PlayerListener?) {
        listener?.onResult(3, null, 0, "enterFullScreen not supported")
    }

    override fun requestPortraitFullScreen(listener: IVideoEnginePlayable.PlayerListener?) {
        listener?.onResult(
            3,
            null,
            0,
            "requestPortraitFullScreen not supported"
        )
    }

    override fun exitFullScreen(listener: IVideoEnginePlayable.PlayerListener?) {
        listener?.onResult(3, null, 0, "exitFullScreen not supported")
    }
}
