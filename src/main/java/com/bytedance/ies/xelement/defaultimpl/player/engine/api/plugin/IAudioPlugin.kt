/*
 * AudioPluginManager calls onAttach with an AttachInfo before it adds a plugin, and onDetach
 * before it removes one; Factory lets a config create new plugin instances on demand.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueListener

/**
 * A plugin of the audio engine: attached with the engine's parts, it hears player and queue events.
 */
interface IAudioPlugin : PlayerListener, QueueListener {
    fun onAttach(attachInfo: AttachInfo)
    fun onDetach()

    interface Factory {
        fun create(): IAudioPlugin
    }
}
