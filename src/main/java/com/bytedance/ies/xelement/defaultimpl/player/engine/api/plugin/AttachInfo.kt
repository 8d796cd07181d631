package com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.PlayerEngine
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.IAudioPlayer
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandlerRegistry
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaybackListenerRegistry
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IAudioQueue
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlaybackListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueObserver

/**
 * The engine's parts a plugin gets when it is attached.
 */
class AttachInfo(
    val engine: PlayerEngine,
    val player: IAudioPlayer,
    val queue: IAudioQueue,
    val playerListeners: PlaybackListenerRegistry,
    val playHandlers: PlayHandlerRegistry,
    val queueListeners: PlaybackListener,
    val queueObserver: QueueObserver
)
