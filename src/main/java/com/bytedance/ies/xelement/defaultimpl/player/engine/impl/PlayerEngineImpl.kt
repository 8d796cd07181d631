/*
 * Implements the audio engine by forwarding each call to one of three lazily built parts: a queue
 * for the playlist, play mode and current source, a player for playback, handlers and playback
 * listeners, and a plugin manager. Every forwarding method except setTransformer first checks that
 * the engine is not released. After release, setters do nothing and getters return fixed defaults
 * such as null, false, zero, SEQUENCE or stopped. The plugin delegate is created eagerly and
 * attached during construction, which builds the plugin manager at once. release shuts down the
 * three parts once and then marks the engine released.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl

import android.content.Context
import com.bytedance.ies.xelement.common.AudioErrorMonitor
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.AudioEngine
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.ITransformer
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandler
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaybackState
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerProvider
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.SeekCallback
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin.IAudioPlugin
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlayMode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.Playlist
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueInterceptor
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.plugin.AudioPluginDelegate
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.plugin.AudioPluginManager
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.player.DefaultAudioPlayer
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.queue.AudioQueueImpl

internal class PlayerEngineImpl(
    mAppContext: Context,
    mAudioErrorMonitor: AudioErrorMonitor
) : AudioEngine {
    /**
     * Starts false and is set only at the end of release. Nothing resets it, so a released engine
     * stays inert for good.
     */
    private var released = false
    private val context = mAppContext
    private val audioErrorMonitor = mAudioErrorMonitor
    /**
     * Built on first access. Playlist, play mode, current source, neighbour lookups, queue
     * interceptors and queue listeners all live here.
     */
    private val queue by lazy {
        AudioQueueImpl()
    }
    /**
     * Built on first access with the context and error monitor given to the engine. All playback
     * state, handlers and player listeners live here.
     */
    private val player by lazy {
        DefaultAudioPlayer(context, audioErrorMonitor)
    }
    /**
     * Gets this engine as its argument. Because the init block attaches a plugin, it is built
     * while the engine is still being constructed.
     */
    private val pluginManager by lazy {
        AudioPluginManager(this)
    }
    /**
     * Must be declared above the init block. Property initializers and init run in source order,
     * so moving it below would attach a null delegate.
     */
    private val pluginDelegate = AudioPluginDelegate()

    /**
     * Runs while released is still false, so the isActive check passes and the delegate is
     * registered with the plugin manager.
     */
    init {
        attachPlugin(pluginDelegate)
    }

    override fun attachPlugin(plugin: IAudioPlugin) {
        if (isActive()) pluginManager.attachPlugin(plugin)
    }

    override fun detachPlugin(plugin: IAudioPlugin) {
        if (isActive()) pluginManager.detachPlugin(plugin)
    }

    override fun setPlaylist(playlist: Playlist?) {
        if (isActive()) queue.playlist = playlist
    }

    override fun getPlaylist(): Playlist? {
        return if (isActive()) queue.playlist else null
    }

    override fun setPlayMode(playMode: PlayMode) {
        if (isActive()) queue.playMode = playMode
    }

    override fun getPlayMode(): PlayMode {
        // Once released, the engine reports SEQUENCE no matter what mode the queue held before.
        return if (isActive()) queue.playMode else PlayMode.SEQUENCE
    }

    override fun setCurrentDataSource(source: IDataSource?, operation: Operation?) {
        if (isActive()) queue.setCurrentDataSource(source, operation)
    }

    override fun getCurrent(): IDataSource? {
        return if (isActive()) queue.current else null
    }

    override fun getNext(): IDataSource? {
        return if (isActive()) queue.next else null
    }

    override fun getPrevious(): IDataSource? {
        return if (isActive()) queue.previous else null
    }

    override fun canPlay(): Boolean {
        return if (isActive()) queue.canPlay() else false
    }

    override fun canPlayNext(): Boolean {
        return if (isActive()) queue.canPlayNext() else false
    }

    override fun canPlayPrev(): Boolean {
        return if (isActive()) queue.canPlayPrev() else false
    }

    override fun setPlayable(playSource: PlaySource?) {
        if (isActive()) player.setPlayable(playSource)
    }

    override fun play(operation: Operation?) {
        if (isActive()) player.play(operation)
    }

    override fun pause(operation: Operation?) {
        if (isActive()) player.pause(operation)
    }

    override fun resume(operation: Operation?) {
        if (isActive()) player.resume(operation)
    }

    override fun stop(operation: Operation?) {
        if (isActive()) player.stop(operation)
    }

    override fun seek(position: Long, callback: SeekCallback?) {
        if (isActive()) player.seek(position, callback)
    }

    override fun getCurrentPlaybackState(): PlaybackState {
        return if (isActive()) {
            player.getCurrentPlaybackState()
        } else {
            // Once released, the engine reports stopped, even if the player was playing when
            // release ran.
            PlaybackState.PLAYBACK_STATE_STOPPED
        }
    }

    override fun getCurrentPlaybackTime(): Long {
        // Once released, this returns 0 and so do duration, cache time and bitrate. A caller
        // cannot tell that from a real zero position.
        return if (isActive()) player.getCurrentPlaybackTime() else 0
    }

    override fun getDuration(): Long {
        return if (isActive()) player.getDuration() else 0
    }

    override fun getCacheTime(): Long {
        return if (isActive()) player.getCacheTime() else 0
    }

    override fun getPlayBitrate(): Long {
        return if (isActive()) player.playBitrate else 0
    }

    override fun getOperation(): Operation? {
        return if (isActive()) player.operation else null
    }

    override fun setPlayerProvider(factory: PlayerProvider) {
        if (isActive()) player.setPlayerProvider(factory)
    }

    /**
     * This is the one forwarding method with no isActive check, so the transformer still reaches
     * the delegate after release.
     */
    override fun setTransformer(transformer: ITransformer<IDataSource, PlaySource>) {
        pluginDelegate.setTransformer(transformer)
    }

    /**
     * Submit and cancel go to the plugin delegate, not to the player or queue.
     */
    override fun submit(operation: Operation?) {
        if (isActive()) pluginDelegate.submit(operation)
    }

    override fun cancel(operation: Operation?) {
        if (isActive()) pluginDelegate.cancel(operation)
    }

    override fun addPlayHandler(interceptor: PlayHandler) {
        if (isActive()) player.addPlayHandler(interceptor)
    }

    override fun removePlayHandler(interceptor: PlayHandler) {
        if (isActive()) player.removePlayHandler(interceptor)
    }

    override fun addPlaybackListener(listener: PlayerListener) {
        if (isActive()) player.addPlaybackListener(listener)
    }

    override fun removePlaybackListener(listener: PlayerListener) {
        if (isActive()) player.removePlaybackListener(listener)
    }

    override fun registerObserver(interceptor: QueueInterceptor) {
        if (isActive()) queue.registerObserver(interceptor)
    }

    override fun unregisterObserver(interceptor: QueueInterceptor) {
        if (isActive()) queue.unregisterObserver(interceptor)
    }

    /**
     * This overload is chosen by parameter type. QueueListener goes to the queue, while the
     * PlayerListener overload above goes to the player.
     */
    override fun addPlaybackListener(listener: QueueListener) {
        if (isActive()) queue.addPlaybackListener(listener)
    }

    override fun removePlaybackListener(listener: QueueListener) {
        if (isActive()) queue.removePlaybackListener(listener)
    }

    override fun release() {
        // Makes release idempotent. A second call returns here without touching any part again.
        if (isReleased()) return
        // Each part is read through its lazy property. A part never used before is first built and
        // then released.
        pluginManager.release()
        queue.release()
        player.release()
        // Set only after all three parts are released. Any engine call made during that teardown
        // still passes isActive and is forwarded.
        released = true
    }

    /**
     * Gives true until release finishes. It gates every forwarding method except setTransformer.
     */
    private fun isActive(): Boolean {
        isReleased()
        return !released
    }

    private fun isReleased(): Boolean {
        return released
    }
}
