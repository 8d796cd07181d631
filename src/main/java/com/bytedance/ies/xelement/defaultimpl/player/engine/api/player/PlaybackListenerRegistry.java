/*
 * Adds and removes listeners of the engine's own PlayerListener type, which is separate from
 * PlayerController.PlayerListener; AudioEngine extends it.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player;

@kotlin.Metadata
public abstract interface PlaybackListenerRegistry {
    public abstract void addPlaybackListener(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerListener listener);

    public abstract void removePlaybackListener(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerListener listener);
}
