/*
 * Sits between one AudioEngine and its plugins. It subscribes itself to the engine twice, as queue
 * listener and as player listener, hands each attached plugin its own AttachInfo, and forwards
 * every engine callback to all held plugins through dispatch. After release, no engine event
 * reaches plugins, even ones attached later.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.plugin

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.AudioEngine
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Releasable
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.ErrorCode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.LoadingState
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaybackState
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.SeekState
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin.AttachInfo
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin.IAudioPlugin
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin.PluginLifecycleListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlayMode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.Playlist
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.common.MutableSafeCollection

/**
 * Relays every player and queue event from the engine to each attached plugin. It holds no state
 * of its own beyond the plugin collection.
 */
class AudioPluginManager(private val playerService: AudioEngine) : Releasable,
    PlayerListener, PluginLifecycleListener, QueueListener {

    /**
     * Created on first use, so the first event or attach allocates it; Kotlin's lazy is
     * synchronized by default.
     */
    private val plugins: MutableSafeCollection<IAudioPlugin> by lazy {
        MutableSafeCollection<IAudioPlugin>()
    }

    /**
     * Registration happens at construction, so events can arrive before any plugin is attached;
     * until then they reach no one.
     */
    init {
        // The casts choose which addPlaybackListener overload runs; both calls are needed because
        // this object is registered separately in each role.
        playerService.addPlaybackListener(this as QueueListener)
        playerService.addPlaybackListener(this as PlayerListener)
    }

    /**
     * onAttach runs before the plugin joins the collection, so events fired while it attaches are
     * not delivered to it. The engine fills every slot of AttachInfo.
     */
    override fun attachPlugin(plugin: IAudioPlugin) {
        // A new AttachInfo is built for every attach, so plugins never share one instance.
        plugin.onAttach(
            AttachInfo(
                playerService,
                playerService,
                playerService,
                playerService,
                playerService,
                playerService,
                playerService
            )
        )
        // Attaching the same plugin twice calls onAttach twice; whether it is then held twice
        // depends on MutableSafeCollection.add.
        plugins.add(plugin)
    }

    /**
     * onDetach runs while the plugin is still in the collection, so events raised during detaching
     * can still reach it; removal follows.
     */
    override fun detachPlugin(plugin: IAudioPlugin) {
        plugin.onDetach()
        // Detaching a plugin that was never attached still calls its onDetach.
        plugins.remove(plugin)
    }

    /**
     * Listeners are removed first so no engine event is dispatched while plugins are being
     * detached; the collection is cleared only after every plugin got onDetach.
     */
    override fun release() {
        // The same casts as in init, so both registrations are undone.
        playerService.removePlaybackListener(this as QueueListener)
        playerService.removePlaybackListener(this as PlayerListener)
        plugins.dispatch { it.onDetach() }
        plugins.clear()
    }

    /**
     * Each callback below passes its argument unchanged, null included, to every plugin.
     */
    override fun onPlayableChanged(playable: PlaySource?) {
        plugins.dispatch { it.onPlayableChanged(playable) }
    }

    override fun onRenderStart() {
        plugins.dispatch { it.onRenderStart() }
    }

    override fun onPrepare() {
        plugins.dispatch { it.onPrepare() }
    }

    override fun onPrepared() {
        plugins.dispatch { it.onPrepared() }
    }

    override fun onLoadStateChanged(loadingState: LoadingState) {
        plugins.dispatch { it.onLoadStateChanged(loadingState) }
    }

    override fun onSeekStateChanged(seekState: SeekState) {
        plugins.dispatch { it.onSeekStateChanged(seekState) }
    }

    override fun onPlaybackStateChanged(currentState: PlaybackState) {
        plugins.dispatch { it.onPlaybackStateChanged(currentState) }
    }

    override fun onPlaybackTimeChanged(time: Long) {
        plugins.dispatch { it.onPlaybackTimeChanged(time) }
    }

    override fun onPlaybackTimeChangedFast(time: Long) {
        plugins.dispatch { it.onPlaybackTimeChangedFast(time) }
    }

    override fun onBufferingUpdate(percent: Float) {
        plugins.dispatch { it.onBufferingUpdate(percent) }
    }

    /**
     * No argument comes with completion, so a plugin needing the finished source reads it from the
     * queue in its AttachInfo.
     */
    override fun onCompletion() {
        plugins.dispatch { it.onCompletion() }
    }

    /**
     * The same ErrorCode object reaches every plugin.
     */
    override fun onError(errorCode: ErrorCode) {
        plugins.dispatch { it.onError(errorCode) }
    }

    /**
     * Queue events arrive through the QueueListener registration and player events through the
     * PlayerListener one; removing only one of them would leave half the events flowing.
     */
    override fun onPlaylistChanged(playlist: Playlist?) {
        plugins.dispatch { it.onPlaylistChanged(playlist) }
    }

    override fun onPlayModeChanged(playMode: PlayMode) {
        plugins.dispatch { it.onPlayModeChanged(playMode) }
    }

    /**
     * A plugin such as AudioPluginDelegate starts its source conversion from this call.
     */
    override fun onCurrentDataSourceChanged(source: IDataSource?) {
        plugins.dispatch { it.onCurrentDataSourceChanged(source) }
    }

}
