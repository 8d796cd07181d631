/*
 * Adds and removes PlayHandler instances; AudioEngine extends it, so handlers are registered on
 * the engine.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player;

@kotlin.Metadata
public abstract interface PlayHandlerRegistry {
    public abstract void addPlayHandler(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandler handler);

    public abstract void removePlayHandler(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandler handler);
}
