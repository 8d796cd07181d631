/*
 * Lets a PlayerProvider be supplied to the implementer; IAudioPlayer extends it.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player;

@kotlin.Metadata
public abstract interface PlayerProviderAware {
    public abstract void setPlayerProvider(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerProvider provider);
}
