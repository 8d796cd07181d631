/*
 * Aggregate engine type that joins the operation engine, release, player, listener and handler
 * registries, plugin lifecycle, queue, playback listener and queue observer contracts, so one
 * object can be passed as any of them. It declares no members of its own.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api;

@kotlin.Metadata
public abstract interface AudioEngine extends com.bytedance.ies.xelement.defaultimpl.player.engine.api.PlayerEngine, com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Releasable, com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.IAudioPlayer, com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaybackListenerRegistry, com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandlerRegistry, com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin.PluginLifecycleListener, com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IAudioQueue, com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlaybackListener, com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueObserver {
}
