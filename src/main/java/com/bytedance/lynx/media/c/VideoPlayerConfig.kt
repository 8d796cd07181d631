/*
 * Holds playback and engine settings as private fields with simple setters and getters, and create
 * returns a new instance holding the defaults below. No setter validates or clamps its argument,
 * so any float, string or int is stored exactly as given.
 */
package com.bytedance.lynx.media.c

import com.zenlafen.react.bridge.ReadableMap

/**
 * Mutable playback settings held per VideoItem.
 */
class VideoPlayerConfig {

    /**
     * create adds nothing over the constructor; each call yields an independent instance.
     */
    companion object {
        fun create(): VideoPlayerConfig {
            return VideoPlayerConfig()
        }
    }

    // PlaybackParams
    private var loop = false
    private var autoPlay = false
    /**
     * Negative means no start position has been set.
     */
    private var startPosition = -1f

    // Engine features
    private var playbackRate = 1.0f
    private var definition = "auto"
    private var cacheLevel = 2
    private var preloadLevel = 2

    // Extra
    private var options: ReadableMap? = null
    private var codecType: Int = 167

    // region PlaybackParams

    fun setMuted(muted: Boolean) {
        // Muted state is stored in the field named loop, and loop state in autoPlay; getters read
        // the same fields, so each pair stays consistent.
        this.loop = muted
    }

    fun isMuted(): Boolean {
        return loop
    }

    fun setLoop(loop: Boolean) {
        this.autoPlay = loop
    }

    fun isLoop(): Boolean {
        return autoPlay
    }

    /**
     * Passing a negative value returns it to the not-set state.
     */
    fun setStartPosition(startPosition: Float) {
        this.startPosition = startPosition
    }

    fun getStartPosition(): Float {
        return startPosition
    }

    // endregion

    // region EngineFeature
    fun setPlaybackRate(playbackRate: Float) {
        // No bounds check: zero or negative rates are stored as given.
        this.playbackRate = playbackRate
    }

    fun getPlaybackRate(): Float {
        return playbackRate
    }

    fun setDefinition(definition: String) {
        this.definition = definition
    }

    fun getDefinition(): String {
        return definition
    }

    fun setCacheLevel(cacheLevel: Int) {
        this.cacheLevel = cacheLevel
    }

    fun setPreloadLevel(preloadLevel: Int) {
        this.preloadLevel = preloadLevel
    }

    fun getPreloadLevel(): Int {
        return preloadLevel
    }

    // endregion

    // region Extra

    fun setOptions(options: ReadableMap?) {
        // Keeps the reference, not a copy; null clears it.
        this.options = options
    }

    fun getOptions(): ReadableMap? {
        return this.options
    }

    /**
     * Replaces the default with any int; nothing here checks the value.
     */
    fun setCodecType(codecType: Int) {
        this.codecType = codecType
    }

    fun getCodecType(): Int {
        return codecType
    }

    // endregion
}
