/*
 * Contract between a host element and a media player. Setters configure the source, poster, cover,
 * muting, autoplay, looping, loop mode, playlist, player type and config. play, pause, stop,
 * seekTo and destroy drive playback, and getters report source, duration, position, buffering and
 * state. Registered PlayerListener objects receive state, time, load, error, playlist and seek
 * events. PlayerFactory builds a controller from an Android Context, a LynxContext and an int
 * sign.
 */
package com.bytedance.ies.xelement.common;

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.LoadingState;

@kotlin.Metadata
public abstract interface PlayerController {
    public abstract void setMuted(boolean value);

    public abstract void setAutoPlay(boolean value);

    public abstract void setLooping(boolean value);

    public abstract void setLoopMode(com.bytedance.ies.xelement.common.LoopMode loopMode);

    public abstract void setPlaylistId(java.lang.String playListId);

    public abstract void setPlayerType(com.bytedance.ies.xelement.common.PlayerType playerType);

    public abstract void setPlayerConfig(com.bytedance.ies.xelement.common.IPlayerConfig config);

    public abstract void setSource(java.lang.String src);

    public abstract void setPoster(java.lang.String posterUri);

    public abstract void setCover(java.lang.String coverUri);

    public abstract void addListener(com.bytedance.ies.xelement.common.PlayerController.PlayerListener listener);

    public abstract void play();

    public abstract void pause();

    public abstract void destroy();

    public abstract void stop();

    public abstract void seekTo(int time);

    public abstract java.lang.String getCurrentSrc();

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract long getPlaybackTime();

    public abstract com.bytedance.ies.xelement.common.LynxPlaybackState getPlaybackState();

    public abstract long getBufferedPosition();

    /**
     * Declared to throw JSONException, so callers must handle a failure while the player state is
     * written out.
     */
    public abstract void serialize() throws org.json.JSONException;

    @kotlin.Metadata
    public static abstract interface PlayerListener {
        public abstract void onCurrentSrcChanged(java.lang.String currentSrc);

        public abstract void onPlaybackStateChanged(@androidx.annotation.NonNull com.bytedance.ies.xelement.common.LynxPlaybackState state);

        public abstract void onPlaybackTimeChanged(int currentPosition);

        /**
         * Loading states come from the engine's LoadingState enum, so engine load events reach
         * listeners without conversion.
         */
        public abstract void onLoadStateChanged(@androidx.annotation.NonNull LoadingState loadingState);

        /**
         * errorMsg may be null; the error code is always supplied.
         */
        public abstract void onError(int errorCode, @androidx.annotation.Nullable java.lang.String errorMsg);

        public abstract void onCurrentPlaylistChanged();

        public abstract void onSeekCompleted(int position);
    }
    @kotlin.Metadata
    public static abstract interface PlayerFactory {
        /**
         * sign is passed through unchanged to whatever player the factory builds.
         */
        public abstract com.bytedance.ies.xelement.common.PlayerController create(android.content.Context context, com.zenlafen.tasm.behavior.LynxContext lynxCtx, int sign);
    }
}
