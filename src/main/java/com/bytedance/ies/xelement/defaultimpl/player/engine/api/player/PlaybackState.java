/*
 * Player states. isPlayingState counts START and PLAYING as playing, and PAUSED, STOPPED and ERROR
 * as not playing.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player;

@kotlin.Metadata
public enum PlaybackState {
    PLAYBACK_STATE_START,
    PLAYBACK_STATE_PLAYING,
    PLAYBACK_STATE_PAUSED,
    PLAYBACK_STATE_STOPPED,
    PLAYBACK_STATE_ERROR;

    public final boolean isPlayingState()
    {
        boolean bl;
        switch (this) {
            case PLAYBACK_STATE_START:
            case PLAYBACK_STATE_PLAYING:
                bl = true;
                break;
            default:
                bl = false;
                break;
        }
        return bl;
    }
}
