/*
 * Factory that builds a MediaPlayer2 from an Android Context and PlayerOptions; it is handed to
 * players through PlayerProviderAware.setPlayerProvider.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player;

@kotlin.Metadata
public abstract interface PlayerProvider {
    public abstract com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.MediaPlayer2 createPlayer(android.content.Context context, com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerOptions options);
}
