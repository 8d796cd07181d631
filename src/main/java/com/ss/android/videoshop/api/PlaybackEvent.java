package com.ss.android.videoshop.api;

/**
 * The handler an EngineEventListener is given for a player's engine events.
 */
public interface PlaybackEvent {
}
