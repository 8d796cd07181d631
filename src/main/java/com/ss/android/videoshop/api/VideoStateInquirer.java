/*
 * Read-only view of player state; PlaybackController implements it and SimpleMediaView hands it to
 * layers through LayerHost.
 */
package com.ss.android.videoshop.api;

/**
 * What a layer may ask about the player.
 */
public interface VideoStateInquirer {
    int getDuration();

    int getCurrentPosition();

    boolean isShouldPlay();

    boolean isPlaying();

    boolean isPaused();

    boolean isVideoPlayCompleted();

    boolean isFullScreen();

    boolean isHalfScreen();
}
